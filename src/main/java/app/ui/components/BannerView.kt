/*
 * Shows a horizontally swipeable row of pages drawn by the caller's content lambda, with a dot
 * indicator over the bottom centre. One pager state drives both the pager and the indicator. When
 * a duration is given, a coroutine advances the page on a timer and wraps from the last page to
 * the first. It is stopped while the user drags.
 */
package app.ui.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.style.AppMaterialTheme
import app.ui.style.AppTheme
import kotlinx.coroutines.delay

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BannerView(
    modifier: Modifier = Modifier,
    autoScrollDuration: Long? = null,
    pageCount: Int,
    colorActive: Color = MaterialTheme.colors.primary,
    colorInactive: Color = MaterialTheme.colors.primary.copy(alpha = 0.2f),
    content: @Composable (Int) -> Unit
) {
    val pagerState = rememberPagerState(pageCount = { pageCount })

    // Becoming true removes the effect below from composition, which cancels its loop. When the
    // drag ends, a new loop starts with a full delay.
    val isScrolling by pagerState.interactionSource.collectIsDraggedAsState()

    // Auto-scroll pauses while the user drags the pager
    if (autoScrollDuration != null && !isScrolling) {
        // Keyed on Unit, so while it stays in composition a changed duration or page count is not
        // picked up.
        LaunchedEffect(Unit) {
            repeat(Int.MAX_VALUE) {
                delay(autoScrollDuration)

                var page = pagerState.currentPage + 1

                // With pageCount 3, moving on from page 2 gives 3, which equals pageCount and
                // wraps to 0.
                if (page == pageCount) {
                    page = 0
                }

                // This suspends until the animation ends, so the next delay counts from when the
                // page settles.
                pagerState.animateScrollToPage(page)
            }
        }
    }

    AppMaterialTheme {

        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
            ) { page ->
                content(page)
            }

            // This reads currentPage, so the selected dot follows both swipes and auto-scroll.
            DotsIndicatorView(
                modifier = Modifier
                    .align(alignment = Alignment.BottomCenter)
                    .padding(AppTheme.dimensions.padding),
                count = pageCount,
                selectedIndex = pagerState.currentPage,
                activeColor = colorActive,
                inactiveColor = colorInactive
            )

        }

    }

}
