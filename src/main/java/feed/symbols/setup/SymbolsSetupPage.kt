/*
 * Renders a scrollable setup list of checkable symbols, with an optional centred header, then a
 * popular section, then one section per category. Each row's checked state lives in the symbol's
 * own isChecked flow. Toggling a row writes that flow and then reports the symbol to onSymbolSet,
 * along with whether the tap came from the popular section. The page also reports list scroll
 * changes to onScrollOffsetChanged and sends system back presses to onBackPressed.
 */
package feed.symbols.setup

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.feed3.Symbol
import app.feed3.SymbolsWithCategories
import app.resources.R
import app.ui.components.CheckboxRowView
import app.ui.style.AppTheme
import unnamed.hintText
import unnamed.textSecondary
import ui.spacer.SpacerType
import ui.spacer.spacerView

/**
 * One checkbox row bound to symbol.isChecked; fromSelected is passed unchanged to trackCheck so
 * the caller can tell which section the tap came from.
 */
@Composable
fun CheckBoxRow(
    modifier: Modifier = Modifier,
    symbol: Symbol,
    trackCheck: (Symbol, Boolean) -> Unit,
    fromSelected: Boolean,
) {
    // Collecting the flow recomposes the row whenever isChecked changes from anywhere, so a
    // popular symbol shown in both its popular row and its category row stays in step in both.
    val isChecked by symbol.isChecked.collectAsState()
    spacerView(SpacerType.Vertical(AppTheme.dimensions.spacingMedium))
    // The flow is written before trackCheck runs, so the callback already sees the new value in
    // symbol.isChecked.
    CheckboxRowView(
        checked = isChecked,
        onCheckedChange = {
            symbol.isChecked.value = it
            trackCheck(symbol, fromSelected)
        },
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalPadding = 0.dp,
        verticalPadding = 0.dp
    ) {
        Text(
            text = symbol.name,
            style = MaterialTheme.typography.body1
        )
    }
}

@Composable
fun SymbolsSetupPage(
    modifier: Modifier = Modifier,
    symbols: SymbolsWithCategories?,
    hideHeader: Boolean,
    onScrollOffsetChanged: (Int, Boolean) -> Unit,
    onSymbolSet: (Symbol, Boolean) -> Unit,
    onBackPressed: () -> Unit
) {
    val listState = rememberLazyListState()

    BackHandler {
        onBackPressed()
    }

    // Keyed on Unit, the collector starts once and runs while the page stays composed.
    // snapshotFlow emits only when the first visible index changes, not on every scrolled pixel,
    // so the Boolean describes the offset at that moment; index 0 with offset 0 means the list is
    // at its very top.
    LaunchedEffect(Unit) {
        snapshotFlow { listState.firstVisibleItemIndex }
            .collect {
                onScrollOffsetChanged(
                    it,
                    listState.firstVisibleItemScrollOffset == 0
                )
            }
    }

    // Bottom padding leaves 96dp of empty scroll space after the last category.
    LazyColumn(
        modifier = modifier
            .fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(
            start = AppTheme.dimensions.spacingSmall,
            end = AppTheme.dimensions.spacingSmall,
            bottom = 96.dp
        )
    ) {
        // This item is emitted even when hideHeader is true, so index 0 always belongs to the
        // header slot and the scroll index reported above is not shifted by hiding it.
        item {
            if (!hideHeader) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    spacerView(SpacerType.Vertical(AppTheme.dimensions.spacingSmall))

                    Text(
                        text = stringResource(R.string.tab_favourites),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.h5
                    )

                    spacerView(SpacerType.Vertical(AppTheme.dimensions.spacingLarge))

                    Text(
                        text = stringResource(R.string.symbols_title),
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colors.textSecondary,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body2
                    )

                    spacerView(SpacerType.Vertical(AppTheme.dimensions.spacingSmall))
                }
            }
        }

        // The popular section is skipped when either symbols or its list is null, or when no
        // symbol is popular; all popular rows share one lazy item.
        symbols?.symbols?.let {
            if (symbols.symbols.any { symbol -> symbol.isPopular }) {
                item {
                    Text(
                        text = stringResource(R.string.popular_symbols),
                        color = MaterialTheme.colors.hintText,
                        style = MaterialTheme.typography.caption
                    )

                    symbols.symbols.filter { symbol -> symbol.isPopular }.forEach { symbol ->
                        CheckBoxRow(
                            symbol = symbol,
                            trackCheck = onSymbolSet,
                            fromSelected = true
                        )
                    }
                }
            }
        }

        // Each category is a single lazy item holding every symbol whose categoryId matches its
        // id; a symbol matching no category appears only if popular.
        symbols?.categories?.forEachIndexed { index, category ->
            item {
                // A 20dp gap precedes every category except the first, and also the first when a
                // popular section sits above it.
                if (symbols.symbols.any { symbol -> symbol.isPopular } || (index != 0)) {
                    spacerView(SpacerType.Vertical(20.dp))
                }

                Text(
                    text = category.name,
                    color = MaterialTheme.colors.hintText,
                    style = MaterialTheme.typography.caption
                )

                symbols.symbols.filter { symbol ->
                    symbol.categoryId == category.id
                }.forEach { symbol ->
                    CheckBoxRow(
                        symbol = symbol,
                        trackCheck = onSymbolSet,
                        fromSelected = false
                    )
                }
            }
        }
    }
}
