/*
 * Holds the side menu's state (remote feed config, the first channels, loading and failure flags)
 * and turns menu actions into one-shot navigation events plus analytics calls. Construction starts
 * a config load, a channel load and a collector on the refresh timestamp that reloads both on each
 * new value; the collector also runs once for the initial value, so start-up requests each twice.
 * Fetches run on the IO dispatcher inside runCatching, so failures never escape these coroutines.
 */
package com.lanrevex.screens

import com.lanrevex.featuremanager.providers.firebase.flags.RemoteConfigFlag
import app.screen.UiEventHost
import app.feed3.Channel
import app.feed3.FeedConfig
import app.feed4.FeedRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import analytics.Analytics
import analytics.FeedEvent
import org.koin.core.component.inject
import feature.flags.FeatureFlagProvider2
import app.prefs.UserPreferences

class SideMenuComponent(
    override val coroutineContext: CoroutineContext
) : UiEventHost {

    private val configRepository by inject<FeatureFlagProvider2>()
    private val channelRepository by inject<FeedRepository>()

    /**
     * Read once at construction: the sidebar space stays shown unless the hide flag is enabled,
     * and later flag changes are not picked up.
     */
    private val showSidebarSides = !configRepository.isFeatureFlagEnabled(
        RemoteConfigFlag.HIDE_SIDEBAR_SPACE_BLOCK_IF_NO_CHANNEL
    )

    /**
     * Starting at 0 makes the first refreshTimestampIfStale call always pass, since any current
     * epoch time exceeds 0 + 300_000.
     */
    private val lastRefreshMillis = createMutableState(0L)
    private val lastRefreshFlow: StateFlow<Long> = lastRefreshMillis.asImmutableState()

    private val navigationEvents = createSingleEventChannel<Screen>()

    val navigationFlow: SharedFlow<Screen> = navigationEvents.asImmutableEvents()

    private val configState = createMutableState<FeedConfig?>(null)

    val isSidebarSpaceShown: Boolean
        get() = showSidebarSides

    val configFlow: StateFlow<FeedConfig?> = configState.asImmutableState()

    private val channelsState = createMutableState<ImmutableList<Channel>>(
        persistentListOf()
    )

    val channelsFlow: StateFlow<ImmutableList<Channel>> = channelsState.asImmutableState()

    private val channelsFailedState = createMutableState(false)

    val channelsFailedFlow: StateFlow<Boolean> = channelsFailedState.asImmutableState()

    private val channelsLoadingState = createMutableState(false)

    val channelsLoadingFlow: StateFlow<Boolean> = channelsLoadingState.asImmutableState()

    init {
        launch { loadConfig() }
        launch { loadChannels() }
        launch {
            // collectLatest cancels an unfinished body when a newer timestamp arrives;
            // reloadChannels only launches a separate job, so cancellation can interrupt only
            // loadConfig.
            lastRefreshFlow.collectLatest {
                reloadChannels()
                loadConfig()
            }
        }
    }

    fun notifyChannelOpened(channelId: Int) {
        channelsFlow.value.firstOrNull { it.id == channelId }?.let { channel ->
            Analytics.track(
                event = FeedEvent.MenuToFeedChannel(
                    channelId = channelId,
                    isSubscribed = channel.isSubscribed,
                    postId = channel.postId,
                    postTime = channel.timestamp,
                    isNeedNotification = channel.isLastPostSeen != true
                )
            )
        }
    }

    /**
     * Example: last refresh 1_000_000 ms and now 1_200_000 ms gives 1_300_000 < 1_200_000, false,
     * so nothing happens; at 1_400_000 ms the timestamp updates and the collector reloads.
     */
    fun refreshTimestampIfStale() {
        val currentTime = System.currentTimeMillis()
        // Refresh at most once every five minutes
        if (lastRefreshFlow.value + 300_000 < currentTime) {
            lastRefreshMillis.value = System.currentTimeMillis()
        }
    }

    /**
     * Fetches only the first three channels. Both flags are reset before the request so the UI
     * shows loading rather than a stale error.
     */
    private suspend fun loadChannels() {
        channelsLoadingState.value = true
        channelsFailedState.value = false
        val result = withContext(Dispatchers.IO) {
            runCatching {
                channelRepository.fetchChannels(offset = 0, limit = 3)
            }
        }
        // The list is replaced before emitUnreadState so the unread analytics reads the freshly
        // loaded channels.
        result.onSuccess { channels ->
            channelsLoadingState.value = false
            channelsState.value = channels.toImmutableList()

            emitUnreadState()
        }
        // On failure the previously loaded channels stay in channelsState.
        result.onFailure {
            channelsLoadingState.value = false
            channelsFailedState.value = true
        }
    }

    /**
     * A failed config fetch is ignored and the last successful config, or null, is kept.
     */
    private suspend fun loadConfig() {
        val result = withContext(Dispatchers.IO) {
            runCatching {
                channelRepository.fetchConfig()
            }
        }
        result.onSuccess {
            configState.value = it
        }
    }

    fun navigateTo(screen: Screen) {
        launch { navigationEvents.emit(screen) }
    }

    /**
     * notifyChannelOpened runs before markChannelSelected so the analytics event reports the
     * channel's seen state before selection.
     */
    fun selectChannel(channelId: Int) {
        notifyChannelOpened(channelId)
        UserPreferences.deeplinkFeedChannelId = channelId
        navigateTo(Screen.Feed)
        markChannelSelected(channelId)
    }

    fun markSetupDone() {
        emitReset()
        UserPreferences.deeplinkFeedChannels = true
        navigateTo(Screen.Feed)
    }

    /**
     * A config that has not loaded yet (null) is reported as setup not completed.
     */
    fun refreshSetupState() {
        navigateTo(Screen.Feed)
        val config = configFlow.value
        emitSetupCompleted(config != null && config.isSetupCompleted)
    }

    fun reloadChannels() {
        launch { loadChannels() }
    }

    /**
     * For an unknown id target is null and the list is republished unchanged; the index of -1 is
     * never used.
     */
    fun markChannelSelected(channelId: Int) {
        val updated = channelsFlow.value.toMutableList()
        val target = updated.firstOrNull { it.id == channelId }
        val index = updated.indexOf(target)
        if (target != null) {
            updated[index] = target.copy(isLastPostSeen = true)
        }
        channelsState.value = updated.toImmutableList()
    }

    fun emitUnreadState() {
        // A null isLastPostSeen counts as unseen, and unsubscribed channels never count as unread.
        val hasUnread = channelsFlow.value.any { it.isLastPostSeen != true && it.isSubscribed }
        Analytics.track(FeedEvent.MenuFeedIsLoad(isNeedNotification = hasUnread))
    }

    fun emitReset() {
        Analytics.track(FeedEvent.MenuToFeedChannels)
    }

    fun emitSetupCompleted(isSetupCompleted: Boolean) {
        Analytics.track(FeedEvent.MenuToFeed(isSetupCompleted = isSetupCompleted))
    }
}
