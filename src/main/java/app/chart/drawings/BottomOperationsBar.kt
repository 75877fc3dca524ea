/*
 * Chooses what the chart's bottom bar shows from the current ChartPanelState. While an order is
 * being modified it shows confirm and cancel buttons. When idle or placing a pending line it shows
 * the trade buttons, priced at the market or at the line's price. All branches share one padded,
 * full-width modifier.
 */
package app.chart.drawings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lanrevex.screens.platform.details.trade.ChartViewModel
import app.candles.ChartPanelState
import app.platform.timeframes.TradeActionListener
import app.ui.style.AppTheme

@Composable
fun BottomOperationsBar(
    modifier: Modifier = Modifier,
    state: ChartPanelState,
    tradeButtonsListener: TradeActionListener,
    quoteInfo: ChartViewModel.QuoteInfo?,
    hasChanges: Boolean,
    lots: Double,
    showButtons: Boolean = true,
) {
    val smallSpace = AppTheme.dimensions.small
    val moreLargeSpace = 22.dp
    // Small spacing on the start, top and end edges, and a fixed 22dp at the bottom. This is
    // applied after the caller's modifier and before filling the width, and every branch reuses
    // it.
    val paddingModifier = modifier
        .padding(
            start = smallSpace,
            top = smallSpace,
            end = smallSpace,
            bottom = moreLargeSpace
        )
        .fillMaxWidth()



    // Any other panel state falls through to the empty branch, so the bar draws nothing and takes
    // no space.
    when (state) {
        is ChartPanelState.ModifyOrder -> {
            // Whether the confirm action shows comes from the state's own hasChanges, not from the
            // hasChanges parameter that the trade-button branches use.
            ButtonWithConfirmChanges(
                modifier = paddingModifier,
                showConfirm = state.hasChanges,
                onConfirmClick = state.onConfirmClick,
                onCancelClick = state.onCancelClick,
            )
        }

        is ChartPanelState.Idle -> {
            TradeButtonsView(
                modifier = paddingModifier,
                listener = tradeButtonsListener,
                quoteInfo = quoteInfo,
                lots = lots,
                enabled = hasChanges,
                state = ChartLinePrice.MarketLinePrice,
            )
        }

        is ChartPanelState.PendingLine -> {
            // This matches the Idle branch except that the buttons are priced at the value carried
            // by the pending line instead of the market price.
            TradeButtonsView(
                modifier = paddingModifier,
                listener = tradeButtonsListener,
                quoteInfo = quoteInfo,
                lots = lots,
                enabled = hasChanges,
                state = ChartLinePrice.PendingLinePrice(state.value),
            )
        }

        else -> {}
    }
}
