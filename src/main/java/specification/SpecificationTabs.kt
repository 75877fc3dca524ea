/*
 * Shows an instrument's specifications screen by collecting the view model's state and
 * cross-fading between a spinner, a retry view and the tabbed content. Loading is requested from
 * the view model whenever the symbol changes. The content pairs a tab row with a horizontal pager
 * that share one pager state, so tapping a tab scrolls the pager and swiping moves the highlighted
 * tab.
 */
package specification

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.details.SpecificationDetails
import app.search.ErrorWithRetryView
import app.resources2.ResourceIds2
import app.screens.schedule.SpecificationScheduleScreen
import app.theme.divider
import app.theme.screenBackground
import app.ui.components.CircularProgressView
import app.ui.components.TabsView
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SpecificationTabsScreen(
    viewModel: SpecificationsViewModel,
    symbol: String,
    startPage: PageType
) {
    val state = viewModel.state.collectAsState()

    // Load trading conditions when symbol changes
    LaunchedEffect(symbol) {
        viewModel.loadTradingConditions(symbol)
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        backgroundColor = MaterialTheme.colors.screenBackground
    ) { padding ->
        Column(modifier = Modifier.padding(padding)) {
            
            // Each new state value from the view model fades in over the previous view rather than
            // switching abruptly.
            Crossfade(
                targetState = state.value,
                label = ""
            ) { current ->
                when (current) {
                    SpecificationTabState.Loading -> CircularProgressView()
                    is SpecificationTabState.Data -> Content(startPage, current)
                    // Retry repeats the same load for the current symbol, so the state is expected
                    // to pass back through the view model's flow.
                    SpecificationTabState.Error -> ErrorWithRetryView(onRetryClick = {
                        viewModel.loadTradingConditions(symbol)
                    })
                }
            }

        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Content(
    startPage: PageType,
    item: SpecificationTabState.Data
) {
    // The scope is tied to this composable, so a tab-scroll animation still running is cancelled
    // when the content leaves the composition.
    val scope = rememberCoroutineScope()
    Column(
        modifier = Modifier.fillMaxSize()
    ) {

        val tabs = listOf(
            stringResource(ResourceIds2.reasons_11),
            stringResource(ResourceIds2.reasons_7)
        ).toImmutableList()

        // The initial page is read only when the pager state is first remembered, so a later
        // change of startPage does not move the pager; the count is the two tabs.
        val pagerState = rememberPagerState(
            initialPage = startPage.position,
            pageCount = { tabs.size }
        )

        TabsView(
            tabsData = tabs,
            selectedTabIndex = pagerState.currentPage,
            onTabSelected = { index ->
                scope.launch {
                    pagerState.animateScrollToPage(index)
                }
            }
        )

        Divider(
            color = MaterialTheme.colors.divider,
            thickness = 1.dp
        )

        HorizontalPager(
            state = pagerState
        ) { page ->
            when (page) {
                // Pages are matched by comparing the index with each PageType position, so the
                // order of the tab titles above must follow those positions.
                PageType.DETAILS.position -> SpecificationDetails(item.specifications)
                PageType.SCHEDULE.position -> {
                    SpecificationScheduleScreen(item.symbol)
                }
            }
        }
    }
}
