package app.chart.drawings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lanrevex.screens.platform.details.trade.ChartViewModel
import app.candles.ModifyOrderState
import app.platform.timeframes.TradeActionListener
import app.ui.style.AppTheme

@Composable
fun BottomOperationsBar(
    modifier: Modifier = Modifier,
    state: ModifyOrderState,
    tradeButtonsListener: TradeActionListener,
    quoteInfo: ChartViewModel.QuoteInfo?,
    hasChanges: Boolean,
    lots: Double,
    showButtons: Boolean = true,
) {
    val smallSpace = AppTheme.dimensions.small
    // The bottom inset is a fixed 22.dp rather than a theme dimension.
    val moreLargeSpace = 22.dp
    val paddingModifier = modifier
        .padding(
            start = smallSpace,
            top = smallSpace,
            end = smallSpace,
            bottom = moreLargeSpace
        )
        .fillMaxWidth()



    // Each state picks its own bar. States not listed here render nothing.
    when (state) {
        is ModifyOrderState.ModifyOrder -> {
            // The confirm button follows the state's own hasChanges(), not the hasChanges
            // parameter.
            ButtonWithConfirmChanges(
                modifier = paddingModifier,
                hasChanges = state.hasChanges,
                onConfirmClick = state.onConfirmClick,
                onCancelClick = state.onCancelClick,
            )
        }

        is ModifyOrderState.Idle -> {
            TradeButtonsView(
                modifier = paddingModifier,
                tradeActionListener = tradeButtonsListener,
                quoteInfo = quoteInfo,
                lots = lots,
                isMarketClosed = hasChanges,
                primaryActionStyle = BottomBarStyles.PrimaryActionStyle,
                showButtons = showButtons,
            )
        }

        is ModifyOrderState.PendingLine -> {
            // This branch matches Idle except for the action style, which is built from the
            // pending line's value.
            TradeButtonsView(
                modifier = paddingModifier,
                tradeActionListener = tradeButtonsListener,
                quoteInfo = quoteInfo,
                lots = lots,
                isMarketClosed = hasChanges,
                primaryActionStyle = BottomBarStyles.SecondaryActionStyle(state.value),
                showButtons = showButtons,
            )
        }

        else -> {}
    }
}
