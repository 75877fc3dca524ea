/*
 * Shows a two-column staggered grid of selectable pattern cards below a full-width header. Each
 * card keeps its own selection in the pattern's mutable state flow: a click flips that flow and
 * then passes the pattern to the page's onPatternSet callback. The page scrolls to the top when it
 * enters composition, then reports every change in scroll offset to its caller. Back presses are
 * captured and sent to onBackPressed, and nothing is laid out while the pattern list is null.
 */
package patterns.setup

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import components.AppButton
import components.AppImage
import components.AppText
import app.feed3.MarketPattern
import app.feed3.MarketPatterns
import modifiers.appClickable
import ui.spacer.spacerView
import ui.spacer.SpacerType
import unnamed.textSecondary
import theme.AppTheme

/**
 * Card border and button label follow the pattern's own flow, while the isSelected parameter only
 * decides whether the button appears at all.
 */
@Composable
fun PatternCard(
    modifier: Modifier = Modifier,
    pattern: MarketPattern,
    isSelected: Boolean,
    trackSelect: (MarketPattern) -> Unit,
) {
    // The flow is assigned through .value below, so reading it here as state makes every write,
    // from this card or elsewhere, recompose the card.
    val selected by pattern.isSelected.collectAsState()

    Column(
        modifier = modifier
            .wrapContentHeight()
            .clip(MaterialTheme.shapes.medium)
            .border(
                AppTheme.dimens.extraSmall,
                if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surface,
                MaterialTheme.shapes.medium,
            )
            .appClickable {
                // The flow is written before the callback runs, so the callback sees the new
                // value: a pattern that was false becomes true, then trackSelect receives it.
                pattern.isSelected.value = !selected
                trackSelect(pattern)
            },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image follows the system dark setting, not the app theme.
        AppImage(
            image = if (isSystemInDarkTheme()) pattern.imageDarkUrl else pattern.imageLightUrl,
            contentScale = ContentScale.FillWidth,
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface),
        ) {
            spacerView(type = SpacerType.Vertical(AppTheme.dimens.imageSpacing))

            AppText(
                modifier = Modifier.padding(horizontal = AppTheme.dimens.cardPadding),
                text = pattern.title,
                style = MaterialTheme.typography.titleSmall,
                softWrap = false,
            )

            spacerView(type = SpacerType.Vertical(AppTheme.dimens.extraSmall))

            AppText(
                modifier = Modifier.padding(horizontal = AppTheme.dimens.cardPadding),
                text = pattern.description,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.textSecondary,
                softWrap = false,
            )

            // The label picks pattern_selected or pattern_select from the collected flow, so it
            // changes on each click while the button stays shown.
            if (isSelected) {
                spacerView(type = SpacerType.Vertical(AppTheme.dimens.cardSpacing))

                AppButton(
                    Modifier
                        .padding(horizontal = AppTheme.dimens.cardPadding)
                        .fillMaxWidth(),
                    stringResource(if (selected) R.string.pattern_selected else R.string.pattern_select),
                    MaterialTheme.colorScheme.primary,
                    MaterialTheme.colorScheme.onPrimary,
                )
            }

            spacerView(type = SpacerType.Vertical(AppTheme.dimens.cardSpacing))
        }
    }
}

/**
 * Hosts the grid and routes back presses, scroll offsets and selections to the caller.
 */
@Composable
fun PatternsSetupPage(
    modifier: Modifier = Modifier,
    patterns: MarketPatterns?,
    isSelected: Boolean,
    onScrollOffsetChanged: (Int, Boolean) -> Unit,
    onPatternSet: (MarketPattern) -> Unit,
    onBackPressed: () -> Unit,
) {
    // The effect below reads this same state, so its reports describe this grid.
    val listState = rememberLazyStaggeredGridState()

    BackHandler { onBackPressed() }

    // Start from the top, then report each scroll offset together with whether the first item is shown.
    LaunchedEffect(Unit) {
        listState.scrollToItem(0)
        // snapshotFlow emits only when the offset value changes, so scrolling that moves to
        // another item but ends at the same offset sends no report.
        snapshotFlow { listState.firstVisibleItemScrollOffset }
            .collect { offset ->
                onScrollOffsetChanged(offset, listState.firstVisibleItemIndex == 0)
            }
    }

    // When patterns or its list is null, no grid is drawn, but the back handler and scroll effect
    // are still registered.
    val patternsList: List<MarketPattern>? = patterns?.patterns

    if (patternsList != null) {
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(2),
            modifier = modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(
                start = AppTheme.dimens.screenPadding,
                end = AppTheme.dimens.screenPadding,
                bottom = 104.dp,
            ),
            verticalItemSpacing = AppTheme.dimens.gridSpacing,
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.gridSpacing),
        ) {
            // The header fills both columns and is always item 0, so the index check in the effect
            // is true only while the header is the first visible item.
            item(span = StaggeredGridItemSpan.FullLine) {
                PatternsSetupHeader()
            }

            // Every card gets the same isSelected flag and the same onPatternSet callback, so
            // whether buttons show is set for the whole page, not per pattern.
            items(patternsList) { pattern ->
                PatternCard(
                    pattern = pattern,
                    isSelected = isSelected,
                    trackSelect = onPatternSet,
                )
            }
        }
    }
}
