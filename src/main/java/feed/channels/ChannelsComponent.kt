/*
 * Holds the feed screen's channel list and derives subscribed and unsubscribed lists from it,
 * launching its work in the supplied coroutine context. Loading fetches channels from the
 * repository on the IO dispatcher, replaces the master list and, when asked, rebuilds both
 * filtered lists, asks the parent router to reload and signals a scroll to top. A subscription
 * toggle flips the channel locally first, saves it, then merges the returned channels into the
 * master list, or flips back if the save fails. Clicks mark a channel's last post as seen and send
 * analytics events.
 */
package feed.channels

import android.util.Log
import app.core.EventTracker
import app.feed3.Channel
import app.feed4.FeedRepository
import app.resources2.ResourceIds2
import app.screen.UiEventHost
import app.util.asImmutableState
import app.util.createEmptyStateFlow
import app.util.createMutableState
import app.util.createSingleEventChannel
import analytics.Analytics
import analytics.FeedEvent
import androidx.compose.runtime.MutableState
import feed.screen.FeedScreenViewModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import org.koin.core.component.inject

class ChannelsComponent(
    override val coroutineContext: CoroutineContext,
    private val parentViewModel: FeedScreenViewModel,
    private val analytics: EventTracker,
) : UiEventHost {

    val refreshing = createSingleEventChannel<Boolean>()

    /**
     * Master list; the subscribed and unsubscribed lists are snapshots taken from it and change
     * only through updateFilteredLists or refreshUnsubscribed.
     */
    private val channelsState = createMutableState<ImmutableList<Channel>>(persistentListOf())
    val channels = channelsState.asImmutableState()
    private val subscribedState = createMutableState<ImmutableList<Channel>>(persistentListOf())
    val subscribed = subscribedState.asImmutableState()
    private val unsubscribedState = createMutableState<ImmutableList<Channel>>(persistentListOf())
    val unsubscribed = unsubscribedState.asImmutableState()
    val updateEvent = createEmptyStateFlow<Unit>()
    val scrollToTopEvent = createEmptyStateFlow<Unit>()
    val errorMessage = createEmptyStateFlow<String>()
    private val isLoading = createMutableState(false)
    val loading = isLoading.asImmutableState()

    private val repository: FeedRepository by inject()

    init {
        // The master list is still empty here, so both filtered lists start empty, and the router
        // reload and scroll-to-top event still fire.
        launch {
            updateFilteredLists()
        }
    }

    internal fun toggleChannelSubscription(
        channelId: Int,
        target: ScreenType,
        dialogCloseListener: MutableState<Boolean>? = null,
        updateRefreshing: Boolean = true,
        onSuccess: () -> Unit = {},
        onFailure: (Throwable) -> Unit = {},
    ) {
        // The listener stays false while the save runs and is set back to true on both success and
        // failure.
        dialogCloseListener?.value = false
        // Optimistic flip: an unsubscribed channel shows as subscribed at once, and the analytics
        // event below records this new state.
        val channels = flipSubscription(channelId)
        // channelId must be in the current list, otherwise first throws before anything is
        // launched.
        val channel = channels.first { channelId == it.id }
        trackSubscriptionChange(channelId, channel.isSubscribed, target.value)
        launch {
            // runCatching turns a repository exception into a failed Result, and that Result is
            // handled back on the calling context.
            withContext(Dispatchers.IO) { runCatching { repository.saveSubscriptions(subscriptions = listOf(channel)) } }
                .onSuccess { subscriptions ->
                    if (updateRefreshing) {
                        refreshing.emit(channel.isSubscribed)
                    }
                    trackSubscribedChannels(channels)
                    // Each channel is replaced by the saved version with the same id; if the state
                    // changed between read and write, compareAndSet fails and the merge is redone
                    // on the fresh list.
                    var prev: ImmutableList<Channel>
                    do {
                        prev = channelsState.value
                        val next = prev.map { oldChannel ->
                            subscriptions.firstOrNull { it.id == oldChannel.id } ?: oldChannel
                        }
                    } while (!channelsState.compareAndSet(prev, next.toPersistentList()))
                    onSuccess()
                    // Refreshes entry data only, so a newly subscribed channel stays in the
                    // unsubscribed list until updateFilteredLists runs.
                    refreshUnsubscribed()
                    dialogCloseListener?.value = true
                }
                .onFailure {
                    // A second flip restores the original value, because a flip is its own
                    // inverse.
                    flipSubscription(channelId)
                    dialogCloseListener?.value = true
                    onFailure(it)
                    Log.d("ChannelsController", it.toString())
                }
        }
    }

    /**
     * Change state of channel subscription
     * @return completed set of all channels
     */
    private fun flipSubscription(channelId: Int): List<Channel> {
        val channels = channels.value.map { channel ->
            if (channel.id == channelId) {
                channel.copy(isSubscribed = !channel.isSubscribed)
            } else {
                channel
            }
        }
        channelsState.value = channels.toPersistentList()
        return channels
    }

    /**
     * Track tap "Join"
     *
     * We want to know:
     * - channel id
     * - is joined
     * - from which tab
     */
    private fun trackSubscriptionChange(channelId: Int, isSubscribed: Boolean, target: String) {
        Analytics.track(FeedEvent.ChannelSubscriptionChanged(channelId, isSubscribed, target))
    }

    /**
     * Track ids of the given channels as a comma-separated list
     *
     * @param channels complete set of channels
     */
    private fun trackSubscribedChannels(channels: List<Channel>) {
        // Joins the ids of every channel passed, whatever its subscription state: ids 3, 5 and 9
        // give "3,5,9".
        val subscriptions = channels.map(Channel::id).joinToString(",")
        Analytics.track(FeedEvent.ChannelsSaved(subscriptions))
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * Channel screen additional analytics
     * ---------------------------------------------------------------------------------------------
     */
    internal fun trackChannelsShownAgain() {
        analytics.trackScreenEvent("feed_channels_shown_again")
    }

    internal fun trackChannelsShownFirstTime() {
        analytics.trackScreenEvent("feed_channels_shown_first_time")
    }

    private fun openChannel(channel: Channel) {
        Analytics.track(FeedEvent.OpenChannel(ScreenType.Channels.value, channel))
    }

    suspend fun loadChannels(isNeedRefreshView: Boolean = false) {

        val response = withContext(Dispatchers.IO) { runCatching { repository.fetchChannels(null, null) } }

        // Loading is cleared whether the fetch succeeded or failed.
        isLoading.value = false

        response.onSuccess {
            channelsState.value = it.toPersistentList()

            // Without this flag only the master list is replaced, and the filtered lists keep
            // their old snapshots.
            if (isNeedRefreshView) {
                updateFilteredLists()
            }
        }

        // On failure the master list is left unchanged and only the error text is emitted.
        if (response.isFailure) {
            errorMessage.emit(getString(ResourceIds2.loadChannelsError))
        }
    }

    internal fun onChannelClick(channel: Channel) {
        markChannelViewed(channel.id)
        openChannel(channel)
    }

    internal fun pullRefresh() {
        launch {
            // Set before the reload is launched; loadChannels clears it when the fetch completes.
            isLoading.value = true
            refreshChannelsData()
        }
    }

    internal fun refreshChannelsData() {
        launch {
            loadChannels(true)
        }
    }

    internal fun scrollToTop() {
        launch { scrollToTopEvent.bindEvent() }
    }

    fun updateFilteredLists() {
        // Each channel lands in exactly one of the two lists, keeping master-list order.
        subscribedState.value = channels.value.filter { it.isSubscribed }.toPersistentList()
        unsubscribedState.value = channels.value.filter { !it.isSubscribed }.toPersistentList()
        parentViewModel.router.reloadChannels()

        scrollToTop()
    }

    private fun markChannelViewed(channelId: Int) {
        val channels = channels.value.toMutableList()
        // If the id is absent, the index is -1 but the let block is skipped, and the state gets an
        // unchanged copy.
        val channelToUpdate = channels.firstOrNull { it.id == channelId }
        val index = channels.indexOf(channelToUpdate)

        channelToUpdate?.let {
            channels[index] = channelToUpdate.copy(isLastPostSeen = true)
        }

        channelsState.value = channels.toPersistentList()
    }

    private fun refreshUnsubscribed() {
        // Keeps the membership and order of the current unsubscribed list, taking each entry's
        // latest data from the master list.
        unsubscribedState.value = unsubscribed.value
            .map { old -> channels.value.first { it.id == old.id } }
            .toPersistentList()
    }
}
