/*
 * Renders a paged channel feed in Jetpack Compose, with posts gated by a setup state.
 * ChannelPostsView collects the controller's flows (post flow, paging items, loading indexes and
 * unlock state), wires up pull-to-refresh and scroll-to-top, and passes the data down to
 * ChannelPostsContent. ChannelPostsContent draws an optional setup banner, a capped number of
 * posts and an unlock popup at the bottom of the list. ChannelPost chooses between a locked
 * placeholder and a full post whose clicks go back to the controller. Each composed post reports
 * its layout coordinates to the controller and sends null when it leaves composition.
 */
package app.feed.channel

import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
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
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import app.feed.setup.feedSetupBannerView
import app.feed.setup.unlockFeedContentPopupView
import app.feed3.ChannelSubscription
import app.feed3.FeedPost
import app.resources.R
import app.setup.SetupState
import app.setup.isCompleted
import app.setup.isPostLocked
import app.setup.shouldShowSetupBanner
import ui.spacer.SpacerType
import ui.spacer.spacerView
import app.theme.AppTheme
import app.ui.components.CircularProgressView
import app.ui.components.SizeVariant
import app.ui.components.EmptyView
import app.ui.components.ButtonView
import app.ui.icons.R as IconR
import app.util.handleEvent
import app.util.mutableStateFlowOf
import feed.components.ChannelPostView
import feed.components.LockedChannelPostView
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.min

/**
 * The lock is decided by list position through isPostLocked(index), not by the post itself. The
 * expand action records the position with onPostClick before opening the post, while image and
 * trade clicks only open it.
 */
@Composable
fun ChannelPost(
    setupState: SetupState,
    post: FeedPost,
    controller: ChannelPostsController,
    isLoading: Boolean,
    index: Int
) {
    if (setupState.isPostLocked(index)) {
        LockedChannelPostView(Modifier, post, isLoading, false)
    } else {
        ChannelPostView(
            post = post,
            onImageClick = {
                controller.openPost(post.slug, post.slug)
            },
            onExpandAction = {
                controller.onPostClick(index)
                controller.openPost(post.slug, post.slug)
            },
            onTradeClick = {
                controller.openPost(post.slug, post.slug)
            }
        )
    }

}

/**
 * The index parameter is the channel index forwarded to controller callbacks. Item positions
 * inside the list are separate values supplied by the lazy items block.
 */
@Composable
fun ChannelPostsContent(
    setupState: SetupState,
    listState: LazyListState,
    controller: ChannelPostsController,
    lazyItems: LazyPagingItems<FeedPost>,
    indexes: ImmutableList<Int>,
    index: Int
) {
    // Number of posts shown in the list, limited while the setup is not completed
    val unlocked = remember(lazyItems.itemCount, setupState) {
        // Sets the row count. For example, SetupNotCompleted with countOfUnlockedPosts 3 gives 3
        // rows when 10 items are loaded, but 2 rows when only 2 are loaded. SetupLoading gives 0
        // rows, so at most the banner appears. The remember keys recompute this whenever the item
        // count or the setup state changes.
        when (setupState) {
            SetupState.SetupLoading -> 0
            SetupState.SetupCompleted -> lazyItems.itemCount
            is SetupState.SetupNotCompleted -> {
                min(lazyItems.itemCount, setupState.countOfUnlockedPosts)
            }
        }
    }

    Box {

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colors.background),
            state = listState,
            contentPadding = if (setupState.isCompleted()) {
                PaddingValues(bottom = AppTheme.dimensions.large)
            } else {
                PaddingValues(bottom = 0.dp)
            },
            verticalArrangement = Arrangement.Top,
        ) {
            if (setupState.shouldShowSetupBanner()) {
                // The fixed key keeps the banner's identity separate from the post keys supplied
                // by itemKey, so inserting or removing it does not disturb post rows.
                item(key = "setup_banner") {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = MaterialTheme.colors.surface
                            )
                    ) {
                        spacerView(
                            type = SpacerType.Vertical(
                                AppTheme.dimensions.medium
                            )
                        )
                        // The banner click passes the channel index, not a post position.
                        feedSetupBannerView(onClick = { controller.onSetupBannerClick(index) })
                    }
                }
            }
            // Using unlocked instead of itemCount means posts past the limit are never composed.
            // Reading lazyItems[position] also tells the paging library which positions are being
            // accessed, which drives further page loads.
            items(
                count = unlocked,
                key = lazyItems.itemKey(),
                contentType = lazyItems.itemContentType()
            ) { position ->
                val post = lazyItems[position]
                // Positions whose page has not loaded yet hold null and render nothing.
                if (post != null) {
                    // onGloballyPositioned fires after each layout pass, so the controller
                    // receives fresh coordinates for this channel id and slug pair while the post
                    // is on screen.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(color = MaterialTheme.colors.surface)
                            .onGloballyPositioned { coordinates ->
                                controller.onPositioned(
                                    channelId = post.channel.id,
                                    postId = post.slug,
                                    layoutCoordinates = coordinates
                                )
                            }
                    ) {

                        // On disposal, whether the row is scrolled away, removed or the lifecycle
                        // owner changes, the controller receives null for this post so it drops
                        // the coordinates it last received.
                        DisposableEffect(LocalLifecycleOwner.current) {
                            onDispose {
                                controller.onPositioned(
                                    channelId = post.channel.id,
                                    postId = post.slug,
                                    layoutCoordinates = null
                                )
                            }
                        }

                        // A post shows its loading state when its position appears in the
                        // controller's loading index list.
                        ChannelPost(
                            setupState = setupState,
                            post = post,
                            controller = controller,
                            isLoading = indexes.contains(position),
                            index = position
                        )

                    }

                    // The rounded footer follows the last loaded item, for example position 19
                    // when itemCount is 20. It appears only when setup is completed, because
                    // otherwise the row count can be below itemCount.
                    if (position == lazyItems.itemCount - 1 && setupState.isCompleted()) {
                        Surface(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(AppTheme.dimensions.large),
                            shape = RoundedCornerShape(
                                bottomStart = AppTheme.dimensions.large,
                                bottomEnd = AppTheme.dimensions.large
                            )
                        ) {}
                    }
                }
            }
        }

        // Placed inside the Box so the popup can align to the bottom. It receives the total loaded
        // count, not the unlocked count.
        UnlockDialog(
            setupState,
            lazyItems.itemCount,
            listState,
            controller,
            index
        )

    }

}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ChannelPostsView(
    modifier: Modifier = Modifier,
    channelPostsController: ChannelPostsController,
    index: Int
) {
    // setIndex runs on every recomposition with the current index.
    channelPostsController.setIndex(index)
    val channelDetails = mutableStateFlowOf<ChannelSubscription?>(null)
    val feedFlow = channelPostsController.postFlow.collectAsState()
    val pagingItems = channelPostsController.pagingItems.collectAsLazyPagingItems()
    val loading = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    val loadingIndexes = channelPostsController.loadingIndexes.collectAsState()
    val shouldRefresh = remember { mutableStateOf(false) }
    val unlock = channelPostsController.unlockState.collectAsState()

    // Pull-to-refresh: hides the indicator, asks to scroll to the top once new items arrive and reloads the pages
    fun rr() = coroutineScope.launch {
        loading.value = false
        shouldRefresh.value = true
        // Paging refresh discards the loaded pages and reloads from the first page.
        pagingItems.refresh()
    }

    // loading.value acts as the refreshing flag, and the local function reference rr runs when the
    // user pulls.
    val pullRefreshState = rememberPullRefreshState(loading.value, ::rr)
    val state = rememberLazyListState()

    // collect suspends for the effect's whole life, so any code after it in this block would never
    // run. That is why the details load lives in its own effect.
    LaunchedEffect(Unit) {
        channelPostsController.onStart()

        snapshotFlow { pagingItems.itemSnapshotList }.collect {
            // Jumps to the top only after a pull-to-refresh request and once the new snapshot is
            // non-empty. Clearing the flag afterwards keeps later page appends from yanking the
            // list back up.
            if (it.size > 0 && shouldRefresh.value) {
                coroutineScope.launch {
                    state.scrollToItem(0)
                    shouldRefresh.value = false
                }
            }
        }

    }

    // Keyed on the refresh state, so an error is logged each time refresh turns into an Error.
    LaunchedEffect(pagingItems.loadState.refresh) {
        if (pagingItems.loadState.refresh is LoadState.Error) {
            Log.d("ChannelPostsView", "Error: ${pagingItems.loadState.refresh}")
        }
    }

    // The handler jumps to the first item without animation.
    channelPostsController.scrollToTopEvent.handleEvent {
        coroutineScope.launch {
            state.scrollToItem(0)
        }
    }

    LaunchedEffect(Unit) {
        // Fetches the channel details once per entry into composition on the IO dispatcher, then
        // switches to Main to publish the result.
        withContext(Dispatchers.IO) {
            val result = channelPostsController.loadChannelDetails(index)
            Log.d("Debug", "API Result: $result")
            withContext(Dispatchers.Main) {
                channelDetails.value = result
            }
        }
    }

    // Nothing is drawn until postFlow holds a non-null value.
    if (feedFlow.value != null) {
        Surface(modifier = modifier.fillMaxSize()) {
            Box(
                modifier = Modifier
                    .pullRefresh(pullRefreshState)
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The empty view appears only when refresh finished without error and returned
                // zero items. A refresh that is still loading or has failed with zero items falls
                // through to the list branch with no rows. The verticalScroll lets the empty view
                // produce the scroll events that pullRefresh listens to.
                if (pagingItems.loadState.refresh is LoadState.NotLoading && pagingItems.itemCount == 0) {
                    Column {
                        EmptyView(
                            Modifier.verticalScroll(rememberScrollState()),
                            stringResource(R.string.feed_empty_title),
                            stringResource(R.string.feed_empty_message),
                            IconR.drawable.ic_feed_empty
                        ) {
                            ButtonView(
                                text = stringResource(R.string.feed_empty_retry),
                                size = SizeVariant.MediumVariant,
                                onClick = { channelPostsController.onRetry() }
                            )
                        }
                    }
                } else {
                    ChannelPostsContent(
                        unlock.value,
                        state,
                        channelPostsController,
                        pagingItems,
                        loadingIndexes.value,
                        index
                    )
                    // During a refresh the spinner is centered over the list by the parent Box.
                    if (pagingItems.loadState.refresh is LoadState.Loading) {
                        CircularProgressView()
                    }
                }

                // Drawn last so the indicator sits above both the list and the empty view.
                PullRefreshIndicator(
                    loading.value,
                    pullRefreshState,
                    Modifier
                        .align(Alignment.TopCenter)
                        .size(AppTheme.dimensions.extraLarge)
                )
            }
        }
    }

}

/**
 * Declared on BoxScope so the popup can call align inside the caller's Box.
 */
@Composable
fun BoxScope.UnlockDialog(
    setupState: SetupState,
    itemCount: Int,
    listState: LazyListState,
    controller: ChannelPostsController,
    index: Int
) {
    // Shown once the end of the list is reached while the setup banner is visible
    val showDialog = remember(itemCount, setupState) {
        // derivedStateOf reads canScrollForward, so recomposition happens only when that boolean
        // flips, not on every scroll frame. The itemCount check keeps the popup away from lists
        // with 0 or 1 items, which cannot scroll and would otherwise show it at once.
        derivedStateOf {
            if (setupState.shouldShowSetupBanner()) {
                itemCount > 1 && listState.canScrollForward.not()
            } else {
                false
            }
        }
    }

    AnimatedVisibility(
        visible = showDialog.value,
        modifier = Modifier.align(Alignment.BottomCenter),
        enter = slideInVertically(tween(AppTheme.animations.duration)) { it } +
            fadeIn(tween(AppTheme.animations.duration)),
        exit = slideOutVertically(tween(AppTheme.animations.duration)) { it } +
            fadeOut(tween(AppTheme.animations.duration)),
    ) {
        unlockFeedContentPopupView(
            modifier = Modifier.padding(
                start = AppTheme.dimensions.large,
                end = AppTheme.dimensions.large,
                bottom = AppTheme.dimensions.large
            )
        ) {
            // Dismissal only informs the controller. Visibility stays derived from state, so the
            // popup hides only when the banner condition turns false or the list can scroll
            // forward again.
            controller.onUnlockDismiss(index)
        }
    }
}
