/*
 * Shows the feed screen as two swipeable tabs, posts and channels, once onboarding is marked
 * shown. The current page is kept both in the view model's page index flow and in the pager state,
 * so each navigation path sets the index and also scrolls the pager. Update and feed events return
 * to the posts tab, and reaching the channels tab scrolls its list up and flushes the posts'
 * impression and dwell-time tracking.
 */
package app.feed.main

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.zIndex
import app.resources2.ResourceIds2
import app.ui.components.TabsView
import app.util.handleEvent
import app.viewmodel.HeaderState
import feed.channels.ChannelsPage
import feed.screen.FeedScreenViewModel
import feed.screen.FeedSection
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch

@Composable
fun MainFeedPage(
    modifier: Modifier = Modifier,
    viewModel: FeedScreenViewModel,
    section: FeedSection? = null
) {
    val onboardingShown by viewModel.onboardingShownFlow.collectAsState()
    val pageIndex by viewModel.pageIndexFlow.collectAsState()
    val scope = rememberCoroutineScope()
    val tabs = persistentListOf(
        stringResource(ResourceIds2.feed_posts_tab),
        stringResource(ResourceIds2.feed_channels_tab),
    )
    // The section's enum ordinal is used directly as the starting page, so ordinal 1 opens the
    // channels tab; a null section opens posts.
    val initialTab = section?.ordinal ?: 0
    val pagerState = rememberPagerState(
        initialPage = initialTab,
        pageCount = { tabs.size }
    )
    val headerState by viewModel.tabNavigator.headerFlow.collectAsState()
    // The scroll is launched here as well as through setPageIndex because the pageIndex effect is
    // keyed on the value: if the index is already 0 while the pager shows page 1, setting 0 again
    // would not restart it.
    handleEvent(viewModel.feedRepository.updateEvent) {
        viewModel.setPageIndex(0)
        scope.launch {
            pagerState.animateScrollToPage(0)
        }
    }
    handleEvent(viewModel.feedEvents) {
        viewModel.setPageIndex(0)
        scope.launch {
            pagerState.animateScrollToPage(0)
        }
    }
    // Keyed on Unit, so it runs once per entry into composition, checking the header state read at
    // that moment.
    LaunchedEffect(Unit) {
        if (headerState != HeaderState.VisibleHeader) {
            viewModel.tabNavigator.setBarVisible(true)
        }
    }
    // Also runs on first composition, so the pager moves to the stored index even when it started
    // on the section's tab.
    LaunchedEffect(pageIndex) {
        scope.launch {
            pagerState.animateScrollToPage(pageIndex)
        }
    }
    // Leaving for the second tab scrolls the channels list to the top and ends the posts' view tracking
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the starting page and then only changes to it, so opening directly on
        // page 1 runs the flushes at once, while recompositions on the same page do not.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            if (page == 1) {
                viewModel.feedRepository.scrollToTop()
                viewModel.searchHandler.flushImpressions()
                viewModel.searchHandler.flushDwellTimes()
            }
        }
    }

    // Until onboarding has been shown nothing is drawn, though the effects above still run.
    if (onboardingShown) {
        Column(
            modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TabsView(
                tabsData = tabs,
                selectedTabIndex = pagerState.currentPage,
                onTabSelected = { index ->
                    if (index != pagerState.currentPage) {
                        // Channel data is refreshed only when switching to a different tab;
                        // tapping the current tab still sets the index and scrolls.
                        viewModel.feedRepository.refreshChannelsData()
                    }
                    viewModel.setPageIndex(index)
                    scope.launch {
                        pagerState.animateScrollToPage(index)
                    }
                }
            ) {}
            // zIndex(-1f) draws the pager beneath the tabs row; with two tabs,
            // beyondViewportPageCount 1 keeps both pages composed.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .zIndex(-1f),
                beyondViewportPageCount = 1
            ) { pageRes ->
                when (pageRes) {
                    0 -> {
                        PostsTabContentView(
                            postsController = viewModel.searchHandler, channelsController = viewModel.feedRepository,
                            channelPostsController = viewModel.feedRouter
                        )
                    }

                    1 -> {
                        // Both pages stay composed, so back is intercepted only while page 1 is
                        // current; it returns to posts without updating the view model's index.
                        BackHandler(enabled = pagerState.currentPage == 1) {
                            scope.launch {
                                pagerState.animateScrollToPage(0)
                            }
                        }
                        ChannelsPage(channelsController = viewModel.feedRepository, channelPostsController = viewModel.feedRouter)
                    }
                }
            }
        }
    }
}
