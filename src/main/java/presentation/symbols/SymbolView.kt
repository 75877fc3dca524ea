/*
 * Draws one tappable 80dp instrument row: the icon, then the symbol and last time, then the spread
 * and the stacked ask and bid prices pushed to the right edge. Trend.toColor maps each price's
 * trend to a theme color, which QuotePriceView applies to both parts of that price.
 */
package presentation.symbols

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.ColorTokens
import app.theme.Text
import app.theme.negative
import app.theme.neutral
import coil.compose.AsyncImage

@Composable
internal fun SymbolView(item : InstrumentRow, onClick: () -> Unit) {
    // Because clickable comes before padding, the whole row, padding included, responds to taps.
    Row(
        Modifier.height(80.dp).fillMaxWidth()
            .clickable { onClick() }
            .padding(vertical = AppTheme.dimensions.medium, horizontal = AppTheme.dimensions.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(
            model = item.icon,
            contentDescription = null,
            modifier = Modifier.size(32.dp)
        )

        Column(
            modifier = Modifier.padding(start = AppTheme.dimensions.small)
        ) {
            Text(
                text = item.symbol,
                style = AppTheme.typography.body1
            )

            Text(
                text = item.lastTime,
                style = AppTheme.typography.caption
            )

        }

        // The weighted spacer takes all leftover width, which pushes the spread and price block to
        // the end.
        Spacer(Modifier.weight(1f))

        Box(
            contentAlignment = Alignment.CenterEnd
        ) {
            // The spread and the price column share one end-aligned Box, so the 132dp end padding
            // keeps the spread clear of the prices drawn over the same area.
            Text(
                text = item.spread,
                modifier = Modifier.padding(end = 132.dp),
                style = AppTheme.typography.body1
            )

            Column {
                QuotePriceView(item.ask, item.trendAsk.toColor())
                QuotePriceView(item.bid, item.trendBid.toColor())
            }
        }
    }
}

@Composable
fun Trend.toColor(): Color = when(this)
{
    Trend.UP -> ColorTokens.positive(AppTheme.colors)
    Trend.DOWN -> AppTheme.colors.negative
    Trend.ZERO -> AppTheme.colors.neutral
}
