/*
 * Shows a list of instrument rows that updates whenever the given StateFlow emits, with a header
 * whose texts come from the text provider. The screen collects the flow and, only when the list is
 * non-empty, draws the header, a divider and a lazy list keyed by symbol. Each tapped row is
 * passed back to the caller unchanged through onInstrumentClick.
 */
package presentation.symbols

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.ColorTokens
import kotlinx.coroutines.flow.StateFlow

@Composable
fun SymbolsListScreen(
    modifier: Modifier = Modifier,
    instrumentsState: StateFlow<List<InstrumentRow>>,
    textProvider: SymbolsTextProvider,
    onInstrumentClick: (InstrumentRow) -> Unit
) {
    // collectAsState starts from the flow's current value, so the first frame already shows
    // whatever list the flow holds.
    val instruments by instrumentsState.collectAsState()
    Box(
        modifier = modifier
            .background(MaterialTheme.colors.surface)
    ) {
        // On an empty list only the surface-colored box is drawn, with no header and no dividers.
        if (instruments.isNotEmpty()) {
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                HeaderView(textProvider)
                Divider(
                    color = ColorTokens.dividerColor(MaterialTheme.colors),
                    thickness = 1.dp
                )
                LazyColumn {
                    // Lazy list keys must be unique, so each symbol may appear only once in the
                    // list.
                    itemsIndexed(
                        items = instruments,
                        key = { _, item -> item.symbol }
                    ) { index, item ->
                        SymbolView(
                            item = item,
                            onClick = { onInstrumentClick(item) }
                        )
                        // No divider after the last row
                        if (index < instruments.lastIndex) {
                            Divider(
                                color = ColorTokens.dividerColor(MaterialTheme.colors),
                                thickness = 1.dp
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun HeaderView(textProvider: SymbolsTextProvider) {
    Row(
        modifier = Modifier.padding(
            vertical = 6.dp,
            horizontal = AppTheme.dimensions.horizontalPadding
        )
    ) {
        Text(
            text = textProvider.title(),
            style = MaterialTheme.typography.body2
        )
        // The weighted spacer takes all spare width, which pushes the column titles to the end of
        // the row.
        Spacer(modifier = Modifier.weight(1f))
        // Both column titles are end-aligned in one box; the first is shifted 124dp to the left
        Box(contentAlignment = Alignment.CenterEnd) {
            Text(
                text = textProvider.subtitle(),
                modifier = Modifier.padding(end = 124.dp),
                style = MaterialTheme.typography.body2
            )
            // The caption has no end padding, so it sits at the right edge of the box, to the
            // right of the subtitle.
            Text(
                text = textProvider.caption(),
                style = MaterialTheme.typography.body2
            )
        }
    }
}
