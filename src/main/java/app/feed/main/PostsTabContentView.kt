/*
 * Shows a paged feed of posts in a pull-to-refresh list, plus a full-screen image screen.
 * PostsTabContentView reads the paged posts, the expanded indices and the channel suggestions from
 * postsController, and sends clicks to the posts, channels and channel-posts controllers. The
 * scroll position is read from postsController when the list is created and written back when the
 * view leaves composition. A pull calls rr, which sets scrollToTopPending and reloads posts and
 * channels. A snapshotFlow collector then scrolls to the top once the reloaded list has items.
 */
package app.feed.main

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import kotlinx.coroutines.launch
import appresources.R
import app.feed.channel.ChannelPostsController
import feed.channels.ChannelsComponent
import feed.channels.ScreenType
import feed.components.FeedPostSubscribeButtonView
import feed.components.FeedPostView
import app.util.handleEvent
import uikit.utils.OnLifecycleEvent
import theme.AppTheme
import app.ui.components.CircularProgressView
import app.ui.components.EmptyView
import app.ui.components.FullScreenImageView

@Composable
fun ImageScreen(url: String, onBack: () -> Unit) {
    // System back and the image view's own dismiss callback both call onBack, so either path
    // closes the screen.
    BackHandler(onBack = onBack)
    FullScreenImageView(url = url) {
        onBack()
        true
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PostsTabContentView(
    modifier: Modifier = Modifier,
    postsController: PostsComponent,
    channelsController: ChannelsComponent,
    channelPostsController: ChannelPostsController
) {
    val posts = postsController.postsPagingFlow.collectAsLazyPagingItems()
    var isRefreshing by remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    val expandedPostIndices by postsController.selectedIndexFlow.collectAsState()
    // Set on refresh so the list jumps to the top once new items arrive
    var scrollToTopPending by remember { mutableStateOf(false) }
    val postChannels by postsController.suggestions.collectAsState()

    // rr clears isRefreshing at once, so the pull indicator does not stay up during the reload.
    // The loading spinner further down comes from loadState instead. The flag is set before
    // refresh() so the snapshot collector already sees it when the new items arrive.
    fun rr() = coroutineScope.launch {
        isRefreshing = false
        scrollToTopPending = true
        posts.refresh()
        channelsController.refreshChannelsData()
    }

    val pullRefreshState = rememberPullRefreshState(isRefreshing, ::rr)
    // The index and offset come from the controller, so a recreated list opens where the dispose
    // handler below last saved it.
    val lazyListState = rememberLazyListState(
        postsController.getFirstVisibleIndex(),
        postsController.getScrollOffset()
    )

    // With a constant key this effect is set up once per entry into composition. On dispose it
    // stores the first visible index and its pixel offset for the next rememberLazyListState.
    DisposableEffect(null) {
        onDispose {
            postsController.setFirstVisibleIndex(lazyListState.firstVisibleItemIndex)
            postsController.setScrollOffset(lazyListState.firstVisibleItemScrollOffset)
        }
    }
    // The screen view is logged once per entry, then every change to the loaded snapshot is
    // checked. For example, after a refresh an empty snapshot (size 0) is ignored. A later
    // snapshot with 20 items starts the scroll to 0. The flag is cleared only after that animation
    // ends.
    LaunchedEffect(Unit) {
        postsController.logScreenView()
        snapshotFlow { posts.itemSnapshotList }.collect { snapshot ->
            if (snapshot.size > 0 && scrollToTopPending) {
                coroutineScope.launch {
                    lazyListState.animateScrollToItem(0)
                    scrollToTopPending = false
                }
            }
        }
    }
    // This re-runs whenever the refresh load state changes, and it only logs when that state is an
    // Error.
    LaunchedEffect(posts.loadState.refresh) {
        if (posts.loadState.refresh is LoadState.Error) {
            Log.d("PostsView", "Error: ${posts.loadState.refresh}")
        }
    }
    // Each refresh event scrolls the list back to its first item, animated in the remembered
    // scope.
    postsController.refreshEvents.handleEvent {
        coroutineScope.launch { lazyListState.animateScrollToItem(0) }
    }
    // Post tracking is paused when the lifecycle reaches ON_PAUSE.
    OnLifecycleEvent { event ->
        if (event == Lifecycle.Event.ON_PAUSE) postsController.pauseTracking()
    }

    Box(
        modifier = modifier.pullRefresh(pullRefreshState).fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The empty view needs both a finished refresh (NotLoading) and zero items, so it never
        // shows while loading. Its vertical scroll lets the pull gesture still reach pullRefresh
        // on empty content.
        if (posts.loadState.refresh is LoadState.NotLoading && posts.itemCount == 0) {
            EmptyView(
                Modifier.verticalScroll(rememberScrollState()),
                stringResource(R.string.posts_empty_title),
                stringResource(R.string.posts_empty_subtitle)
            )
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colors.background),
                state = lazyListState,
                contentPadding = PaddingValues(bottom = AppTheme.dimensions.spacing),
                verticalArrangement = Arrangement.Top
            ) {
                // Keys from the paging items keep item identity stable as pages load or refresh.
                items(
                    count = posts.itemCount,
                    key = posts.itemKey(),
                    contentType = posts.itemContentType()
                ) { index ->
                    val post = posts[index]
                    // A null entry is a placeholder that has not loaded yet; it renders nothing
                    // for that index.
                    if (post != null) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(MaterialTheme.colors.surface)
                                .onGloballyPositioned { coordinates ->
                                    postsController.onPostVisibilityChanged(post.slug, coordinates)
                                }
                        ) {
                            // Disposed when the item leaves composition or the lifecycle owner
                            // changes. It then reports null so the controller stops counting the
                            // post as visible. onGloballyPositioned above reports fresh
                            // coordinates on each layout.
                            DisposableEffect(LocalLifecycleOwner.current) {
                                onDispose {
                                    postsController.onPostVisibilityChanged(post.slug, null)
                                }
                            }
                            // Expansion is looked up by list index, not by slug, matching the
                            // index passed to onFeedItemSelected.
                            FeedPostView(
                                post = post,
                                isExpanded = expandedPostIndices.contains(index),
                                trailingContent = {
                                    if (!channelsController.subscribed.value.contains(post.channel)) {
                                        // The suggestion is matched by channel id. With no match,
                                        // the button gets a null state.
                                        val channelData = postChannels.firstOrNull { it.channel.id == post.channel.id }
                                        val channelId = post.channel.id
                                        FeedPostSubscribeButtonView(
                                            onClick = { channelsController.toggleChannelSubscription(channelId, ScreenType.Feed) },
                                            state = channelData?.buttonState
                                        )
                                    }
                                },
                                onImageClick = { url -> postsController.openPostImage(url, post.slug) },
                                onExpandAction = { postsController.onFeedItemSelected(index, post) },
                                onTradeClick = { postsController.onSubscribePost(post) },
                                onTitleIconClick = { channelPostsController.openChannel(it) }
                            )
                        }
                        // Only the last loaded item gets an extra strip of spacing height with
                        // rounded bottom corners.
                        if (index == posts.itemCount - 1) {
                            Surface(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(AppTheme.dimensions.spacing),
                                shape = RoundedCornerShape(
                                    bottomStart = AppTheme.dimensions.spacing,
                                    bottomEnd = AppTheme.dimensions.spacing
                                )
                            ) {}
                        }
                    }
                }
            }
            // The spinner is drawn on top of the list, inside the centered Box, while a refresh is
            // loading.
            if (posts.loadState.refresh is LoadState.Loading) {
                CircularProgressView()
            }
        }
        // The indicator sits outside the if/else, so it is drawn over both the empty view and the
        // list.
        PullRefreshIndicator(
            isRefreshing,
            pullRefreshState,
            Modifier
                .align(Alignment.TopCenter)
                .size(AppTheme.dimensions.pullRefreshIndicatorSize)
        )
    }
}
