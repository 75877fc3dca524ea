/*
 * Backs a feed post screen owned by a parent FeedScreenViewModel. openPost loads a post by slug on
 * the IO dispatcher, stores it in postState and then navigates, while the other methods forward
 * clicks to the parent and send analytics events. Each UI flag is a mutable state paired with a
 * read-only view for observers. The remote-config banner flag is read once and combined with a
 * FeedConfig in applyRemoteConfig. Time spent on a post runs from startPostTiming to
 * flushPostTiming, which share openedPostTiming.
 */
package app.feedpost

import android.util.Log

import analytics.Analytics
import analytics.FeedEvent

import app.core.EventTracker
import app.feed3.Channel
import app.feed3.FeedConfig
import app.feed3.FeedPost
import app.feed4.FeedRepository
import app.screen.UiEventHost
import app.util.asImmutableState
import app.util.createMutableState

import com.lanrevex.featuremanager.providers.firebase.flags.RemoteConfigFlag

import feature.flags.FeatureFlagProvider2
import feed.channels.ScreenType
import feed.screen.FeedScreenViewModel
import feed.screen.Route

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.inject

import kotlin.coroutines.CoroutineContext

/**
 * Coroutines launched here run in the supplied coroutineContext, so they live as long as the Job
 * that context carries.
 */
class FeedPostComponent(
    override val coroutineContext: CoroutineContext,
    private val parentViewModel: FeedScreenViewModel,
    private val analytics: EventTracker,
) : UiEventHost {

    private val feedRepository: FeedRepository by inject()

    val isAuthorizedFlow = parentViewModel.loadingFlow

    private val postState = createMutableState<FeedPost?>(null)
    val postFlow = asImmutableState(postState)

    /**
     * Set at the start of loadPost, before the fetch, so analytics calls carry the slug even when
     * loading fails.
     */
    private var currentSlug: String? = null

    private val remoteConfig: FeatureFlagProvider2 by inject()

    /**
     * Evaluated once when the component is built, and applyRemoteConfig always uses this snapshot.
     */
    private val setupBannerEnabled =
        remoteConfig.isFeatureFlagEnabled(RemoteConfigFlag.FEED_POST_SETUP_BANNER_ENABLED)

    val showSetupBanner = createMutableState(false)
    val showSetupBannerFlow = asImmutableState(showSetupBanner)

    val isFeedLocked = createMutableState(false)
    val isFeedLockedFlow = asImmutableState(isFeedLocked)

    val showFooter = createMutableState(true)
    val showFooterFlow = asImmutableState(showFooter)

    val isSubscribed = createMutableState(false)
    val isSubscribedFlow = asImmutableState(isSubscribed)
    val showBadge = createMutableState(false)
    val showBadgeFlow = asImmutableState(showBadge)

    val isSubscriptionActive = createMutableState(false)
    val isSubscriptionActiveFlow = asImmutableState(isSubscriptionActive)

    fun openFeedPost(feedPost: FeedPost) {
        parentViewModel.deepLinkHandler.startTrading(feedPost)
    }

    fun openChannelById(channelId: Int) {
        parentViewModel.feedRouter.openChannel(channelId)
    }

    fun openImage(imageUrl: String, slug: String) {
        parentViewModel.openImage(imageUrl, slug)
    }

    fun openPost(slug: String) {
        launch {
            parentViewModel.setLoading(true)

            loadPost(slug)

            // Navigation happens whether or not the load succeeded. The post state left by
            // loadPost then picks the event: PostOpened plus timing on success, PostNotFound on
            // failure.
            parentViewModel.navigateTo(Route.Post.pathForSlug(slug))

            if (postState.value != null) {
                trackPostLoaded(slug)
                startPostTiming(slug)
            } else {
                trackPostOpen(slug)
            }

            parentViewModel
                .setLoading(false)
        }
    }

    fun trackChannelClick(channel: Channel) {
        Analytics.track(
            FeedEvent.ChannelSaved(
                channel.id, channel.isSubscribed, getCurrentSlug()
            )
        )
    }

    fun trackCommentsClick() {
        Analytics.track(
            FeedEvent.PostFollowClicked(
                getCurrentSlug(),
                parentViewModel.isFeedEnabled()
            )
        )
    }

    fun trackLikeClick() {
        Analytics.track(
            FeedEvent.FeedPostNotFoundButtonClicked(
                getCurrentSlug(),
                isFeedLockedFlow.value
            )
        )
    }

    // Slug of the opened post and the time it was opened, used to report how long it stayed open.
    private var openedPostTiming: Pair<String, Long>? = null

    fun flushPostTiming() {

        // Reports the time since startPostTiming, for example 4500 - 1000 = 3500 ms. It then
        // clears the pair so a second call sends nothing.
        openedPostTiming?.let { (slug, started) ->
            val duration = System.currentTimeMillis() - started
            Analytics.track(
                FeedEvent.PostClosed(
                    slug = slug,
                    duration = duration
                )
            )
            openedPostTiming = null
        }
    }

    fun trackPostOpen(slug: String) {
        Analytics.track(
            FeedEvent.PostNotFound(slug)
        )
    }

    fun trackPostLoaded(slug: String) {
        Analytics.track(
            FeedEvent.PostOpened(slug, parentViewModel.isFeedEnabled())
        )
    }

    fun trackPostTap() {
        Analytics.track(FeedEvent.PostSetupBannerClicked(getCurrentSlug()))
    }

    /**
     * Replaces any earlier unflushed timing, which is then never reported.
     */
    fun startPostTiming(slug: String) {
        openedPostTiming = slug to System.currentTimeMillis()
    }

    fun getCurrentSlug(): String {
        return currentSlug ?: ""
    }

    fun onPostClosed() {
        flushPostTiming()
    }

    /**
     * With the banner flag on and setup not completed, the banner shows and footer, badge and lock
     * are off. With the flag off, footer and badge are always on and the lock follows
     * isSetupCompleted.
     */
    fun applyRemoteConfig(feedConfig: FeedConfig) {

        showSetupBanner.value = setupBannerEnabled && !feedConfig.isSetupCompleted

        isFeedLocked.value = feedConfig.isSetupCompleted

        showFooter.value = feedConfig.isSetupCompleted || !setupBannerEnabled

        showBadge.value = !setupBannerEnabled || feedConfig.isSetupCompleted
    }

    /**
     * The event is sent before navigating. A locked feed navigates back and an unlocked one goes
     * to the start.
     */
    fun toggleFeedLock() {
        trackLikeClick()

        if (isFeedLockedFlow.value) {
            parentViewModel.navigateBack()
        } else {
            parentViewModel.navigateOnStart()
        }
    }

    fun onPostDismissed() {
        trackPostTap()

        parentViewModel.navigateOnStart()
    }

    fun toggleSubscription() {
        trackCommentsClick()

        // The active flag flips at once, and the repository call then runs in its own coroutine.
        // Without a loaded post, only the flag changes.
        val new = !isSubscriptionActive.value
        isSubscriptionActive.value = new

        val currentPost = postState.value

        if (currentPost != null) {
            saveSubscription(
                currentPost.channel.copy(isSubscribed = new)
            )
        }
    }

    /**
     * The channel event is tracked only on success, using the copy with the new isSubscribed
     * value. A failure is only logged.
     */
    private fun saveSubscription(channel: Channel) {

        launch {

            parentViewModel.feedRepository.toggleChannelSubscription(
                channelId = channel.id,
                target = ScreenType.Post,
                onSuccess = {
                    trackChannelClick(channel)
                },
                onFailure = { e ->
                    Log.d("FeedViewModel", e.toString())
                }
            )
        }
    }

    private suspend fun loadPost(slug: String) {
        currentSlug = slug

        // runCatching inside withContext turns a fetch exception into a failed Result, so openPost
        // still navigates and clears loading.
        val result = withContext(Dispatchers.IO) {
            runCatching {
                feedRepository.fetchPost(
                    id = slug,
                    channels = parentViewModel.feedRepository.channels.value
                )
            }
        }

        result
            .onSuccess {
                postState.value = it
                isSubscriptionActive.value = it.channel.isSubscribed
                // Equals "not subscribed and feed locked": subscribed false with locked true gives
                // true, and every other pair gives false.
                isSubscribed.value = !(it.channel.isSubscribed || !isFeedLockedFlow.value)
            }
            .onFailure {
                // Clearing the previous post makes openPost report this slug as not found.
                postState.value = null
                Log.d("FeedViewModel", "Error loading post: $it")
            }
    }
}
