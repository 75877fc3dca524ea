package app.feed.channel

import analytics.Analytics
import analytics.FeedEvent
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.core.EventTracker
import app.feed3.Channel
import app.feed3.ChannelSubscription
import app.feed3.FeedConfig
import app.feed3.FeedPost
import app.feed4.FeedRepository
import app.screen.UiEventHost
import app.setup.SetupState
import app.setup.isCompleted
import app.util.asImmutableState
import app.util.createMutableState
import feed.paging.ChannelFeedPagingSource
import feed.screen.FeedScreenViewModel
import feed.screen.Route
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.get
import org.koin.mp.KoinPlatformTools
import kotlin.coroutines.CoroutineContext

/**
 * The posts of one feed channel at a time: the channel list they are fetched with, the paged posts
 * of the channel set by [setIndex], the setup state that locks posts until the feed setup is done,
 * and what a tap on a post, a channel title or the setup prompts opens.
 */
class ChannelPostsController(
    override val coroutineContext: CoroutineContext,
    val parentViewModel: FeedScreenViewModel,
    private val analytics: EventTracker,
) : UiEventHost {

    private val repository by lazy(KoinPlatformTools.defaultLazyMode()) {
        get<FeedRepository>()
    }

    private val setupState = createMutableState<SetupState>(SetupState.SetupLoading)
    val setupFlow: StateFlow<SetupState> = setupState.asImmutableState()

    /** The setup state as the post list shows it: its unlock prompt can be dismissed. */
    private val unlock = createMutableState<SetupState>(SetupState.SetupLoading)
    val unlockState: StateFlow<SetupState> = unlock.asImmutableState()

    /** The channels the posts are fetched with; null until loaded. */
    private val channels = createMutableState<List<Channel>?>(null)
    val postFlow: StateFlow<List<Channel>?> = channels.asImmutableState()

    private val channelId = createMutableState<Int?>(null)
    private val reloads = createMutableState(0)

    val pagingItems: Flow<PagingData<FeedPost>> =
        combine(channelId.filterNotNull(), channels.filterNotNull(), reloads) { id, list, _ -> id to list }
            .flatMapLatest { (id, list) ->
                Pager(PagingConfig(pageSize = PAGE_SIZE)) { ChannelFeedPagingSource(repository, list, id) }.flow
            }
            .cachedIn(this)

    /** Positions of the posts that are being opened. */
    private val loading = createMutableState<ImmutableList<Int>>(persistentListOf())
    val loadingIndexes: StateFlow<ImmutableList<Int>> = loading.asImmutableState()

    val scrollToTopEvent: MutableStateFlow<Unit?> = createMutableState(null)

    fun applyConfig(config: FeedConfig) {
        val state = if (config.isSetupCompleted) {
            SetupState.SetupCompleted
        } else {
            SetupState.SetupNotCompleted(isSetupBannerVisible = true)
        }
        setupState.value = state
        unlock.value = state
    }

    fun setIndex(index: Int) {
        channelId.value = index
    }

    fun onStart() {
        channelId.value?.let {
            Analytics.trackEvent(FeedEvent.ChannelOpened(it, setupState.value.isCompleted()))
        }
        if (channels.value == null) loadChannels()
    }

    fun loadChannel(channelId: Int) {
        this.channelId.value = channelId
        Analytics.trackEvent(FeedEvent.ChannelNotFound(channelId))
        loadChannels()
    }

    fun retry(channelId: Int) {
        Analytics.trackEvent(FeedEvent.FeedChannelNotFoundButtonClicked(channelId, setupState.value.isCompleted()))
        loadChannel(channelId)
    }

    fun onRetry() {
        reloads.value += 1
    }

    /** Fetches the channel's posts again from the first page and shows the top of the list. */
    fun refresh() {
        reloads.value += 1
        scrollToTopEvent.value = Unit
    }

    suspend fun loadChannelDetails(channelId: Int): ChannelSubscription? =
        runCatching { repository.fetchChannel(channelId) }
            .onFailure { parentViewModel.setError(it) }
            .getOrNull()

    fun onPostClick(position: Int) {
        loading.value = (loading.value + position).toImmutableList()
    }

    fun openPost(postId: String, slug: String) {
        parentViewModel.navigateTo(Route.Post.pathForSlug(slug))
        loading.value = persistentListOf()
    }

    fun onTitleClick(channelId: Int, postId: String) {
        openChannel(channelId)
    }

    fun openChannel(channelId: Int) {
        parentViewModel.navigateTo(Route.Channel.pathFor(channelId))
    }

    fun openPosts(channelId: Int) {
        openChannel(channelId)
    }

    /** A locked post leads to the feed setup, which unlocks it. */
    fun onUnlock(post: FeedPost) {
        parentViewModel.navigateTo(Route.Setup.route)
    }

    fun onSetupBannerClick(channelId: Int) {
        Analytics.trackEvent(FeedEvent.FeedChannelSetupButtonClicked(channelId))
        parentViewModel.navigateTo(Route.Setup.route)
    }

    /** The unlock prompt at the end of the list: it leads to the setup and is not shown again here. */
    fun onUnlockDismiss(channelId: Int) {
        Analytics.trackEvent(FeedEvent.FeedChannelSetupDialogClicked(channelId))
        (unlock.value as? SetupState.SetupNotCompleted)?.let { unlock.value = it.copy(isSetupBannerVisible = false) }
        parentViewModel.navigateTo(Route.Setup.route)
    }

    /** Reports where a post sits on screen (null once it leaves), for the read-time tracking. */
    fun onPositioned(channelId: Int, postId: String, layoutCoordinates: LayoutCoordinates?) {
        parentViewModel.searchHandler.onPostVisibilityChanged(postId, layoutCoordinates)
    }

    private fun loadChannels() {
        launch {
            withContext(Dispatchers.IO) { runCatching { repository.fetchChannels(null, null) } }
                .onSuccess { channels.value = it }
                .onFailure { parentViewModel.setError(it) }
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
