/*
 * Bottom sheet for editing the take-profit price of an order being modified. The starting price,
 * direction and profit type are read once from the presenter's current state. The quote and symbol
 * are collected live from their flows. Edits stay in local state, and are pushed to the presenter,
 * with the sheet popped, only when the confirm button is pressed. The input field reports whether
 * the entered value is valid, and that result enables or disables the confirm button.
 */
package app.chart.drawings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.lanrevex.model.platform.Quote
import com.lanrevex.model.platform.instrument.Symbol
import com.lanrevex.screens.platform.details.trade.ChartViewModel
import kotlinx.coroutines.flow.StateFlow
import androidx.navigation.NavController
import app.candles.ModifyOrderPresenter
import app.feed3.OrderSide
import app.feed.MoneyTypes
import app.dialogs.modifyorder.ModifyOrderSLTPView
import limits.LimitFieldType
import app.resources2.R
import app.ui.components.SizeVariant
import app.ui.components.ButtonView
import ui.spacer.SpacerType
import ui.spacer.SpacerView
import app.ui.style.AppTheme
import app.ui.style.topLarge

@Composable
fun SetTakeProfitPriceBottomSheet(
    modifier: Modifier = Modifier,
    navController: NavController,
    modifyOrderComponent: ModifyOrderPresenter,
    selectedSymbol: StateFlow<Symbol?>,
    lastQuote: StateFlow<ChartViewModel.QuoteInfo?>,
) {
    // Seeded once from a snapshot of the presenter state, with 0.0 when no take profit is set.
    // Because remember has no key, later presenter changes do not reset the edited value.
    var takeProfitPrice by remember {
        mutableDoubleStateOf(modifyOrderComponent.stateFlow.value.takeProfit ?: 0.0)
    }
    // Direction and profit type are also captured only at first composition.
    val orderSide = remember { modifyOrderComponent.stateFlow.value.direction }
    val moneyTypes = remember { modifyOrderComponent.stateFlow.value.profitType }
    val symbol by selectedSymbol.collectAsState()
    val quoteInfo by lastQuote.collectAsState()

    val onValueChange: (Double) -> Unit = { newPrice ->
        takeProfitPrice = newPrice
    }

    // A live quote is used when there is one, otherwise the symbol's last quote. If both are
    // absent, the field receives null.
    TakeProfitContent(
        modifier = modifier,
        takeProfit = takeProfitPrice,
        quoteInfo = quoteInfo?.quote ?: symbol?.last,
        orderSide = orderSide,
        symbol = symbol,
        profitType = moneyTypes,
        onValueChange = onValueChange,
    ) {
        // This confirm path is the only place the local price is written back to the presenter.
        // The sheet is closed only after that write.
        modifyOrderComponent.updateTakeProfit(takeProfitPrice)
        navController.popBackStack()
    }


}


@Composable
private fun TakeProfitContent(
    modifier: Modifier = Modifier,
    takeProfit: Double,
    quoteInfo: Quote?,
    orderSide: OrderSide,
    symbol: Symbol?,
    profitType: MoneyTypes,
    onValueChange: (Double) -> Unit,
    onDoneClick: () -> Unit,
) {
    // These hold the newest callbacks, but .value is read during composition, so each
    // recomposition passes its own current lambda down.
    val currentOnValueChange = rememberUpdatedState(onValueChange)
    val currentOnDoneClick = rememberUpdatedState(onDoneClick)
    // Starts as true, so the confirm button is enabled until the field reports an invalid value.
    var isValid by remember { mutableStateOf(true) }

    Surface(modifier = modifier, shape = MaterialTheme.shapes.topLarge) {
        Column(modifier = Modifier.padding(horizontal = AppTheme.dimensions.base)) {
            SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.base))
            Text(
                text = stringResource(R.string.take_profit_title),
                style = MaterialTheme.typography.h6,
            )
            SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.medium))

            // A hoisted field: edits go up through onValueChange into the parent's
            // takeProfitPrice, and recomposition passes the new value back in as takeProfit.
            ModifyOrderSLTPView(
                type = LimitFieldType.TAKE_PROFIT,
                value = takeProfit,
                direction = orderSide,
                quote = quoteInfo,
                symbol = symbol,
                onValueChange = currentOnValueChange.value,
                onValidChange = {
                    isValid = it
                },
                moneyType = profitType,
            )
            SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.base))
            ButtonView(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                text = stringResource(R.string.take_profit_confirm),
                enabled = isValid,
                size = SizeVariant.SmallVariant,
                onClick = currentOnDoneClick.value,
            )

            SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.base))
        }
    }
}
