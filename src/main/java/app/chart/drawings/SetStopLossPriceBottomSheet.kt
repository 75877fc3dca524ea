/*
 * Compose bottom sheet for editing the stop loss price of an order being modified. The stateful
 * wrapper reads the starting stop loss, direction and profit type once from the presenter's state,
 * collects the symbol and quote flows, and keeps the edited price in local state. It hands
 * everything to a stateless content composable. That composable shows a title, the stop loss input
 * and a save button. Saving writes the local price back through the presenter and then pops the
 * navigation back stack, so the presenter is updated before the sheet closes.
 */
package app.chart.drawings

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.candles.ModifyOrderPresenter
import app.dialogs.modifyorder.ModifyOrderSLTPView
import app.feed.MoneyTypes
import app.feed3.OrderSide
import app.resources2.R
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import app.ui.style.AppTheme
import app.ui.style.topLarge
import com.lanrevex.model.platform.Quote
import com.lanrevex.model.platform.instrument.Symbol
import com.lanrevex.screens.platform.details.trade.ChartViewModel
import kotlinx.coroutines.flow.StateFlow
import limits.LimitFieldType
import androidx.navigation.NavController
import ui.spacer.SpacerType
import ui.spacer.spacerView

@Composable
fun SetStopLossPriceBottomSheet(
    modifier: Modifier = Modifier,
    navController: NavController,
    modifyOrderComponent: ModifyOrderPresenter,
    selectedSymbol: StateFlow<Symbol?>,
    lastQuote: StateFlow<ChartViewModel.QuoteInfo?>,
) {
    // Remembered without keys, so the starting price is read once per composition of the sheet and
    // later presenter changes do not reset the user's edit; a null stop loss starts the field at
    // 0.0.
    val stopLossValue = remember { mutableDoubleStateOf(modifyOrderComponent.stateFlow.value.stopLoss ?: 0.0) }
    // Direction and profit type are also captured once and stay fixed while the sheet is shown.
    val direction: OrderSide = remember { modifyOrderComponent.stateFlow.value.direction }
    val profitType: MoneyTypes = remember { modifyOrderComponent.stateFlow.value.profitType }
    val symbolState = selectedSymbol.collectAsState()
    val quoteState = lastQuote.collectAsState()
    
    // The chart's latest quote wins when present, otherwise the symbol's last quote is used, and
    // the field gets null if both are missing.
    return StopLossContent(
        modifier = modifier,
        value = stopLossValue.doubleValue,
        quote = quoteState.value?.quote ?: symbolState.value?.last,
        orderSide = direction,
        symbol = symbolState.value,
        moneyType = profitType,
        onValueChange = remember(stopLossValue) { { stopLossValue.doubleValue = it } },
        onConfirm = {
            // Save the stop loss price
            modifyOrderComponent.updateStopLoss(price = stopLossValue.doubleValue)
            navController.popBackStack()
        }
    )
}

@Composable
fun StopLossContent(
    modifier: Modifier = Modifier,
    value: Double,
    quote: Quote?,
    orderSide: OrderSide,
    symbol: Symbol?,
    moneyType: MoneyTypes,
    onValueChange: (Double) -> Unit,
    onConfirm: () -> Unit,
) {
    // rememberUpdatedState keeps the latest caller lambdas in use; onConfirm in particular is
    // rebuilt on every recomposition of the wrapper.
    val currentOnValueChange by rememberUpdatedState(onValueChange)
    val currentOnConfirm by rememberUpdatedState(onConfirm)
    // Tracks the validity reported by the input field and drives the save button's enabled state;
    // starting at true leaves Save enabled until the field first reports its validity.
    var expanded by remember { mutableStateOf(true) }
    Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.topLarge,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacingSmall, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            spacerView(SpacerType.Vertical(AppTheme.dimensions.spacingSmall))

            Text(
                text = stringResource(R.string.save_price),
                style = MaterialTheme.typography.h6,
            )

            spacerView(SpacerType.Vertical(AppTheme.dimensions.spacingLarge))

            // Each edit flows up through onValueChange into the caller's state and comes back as
            // the new value; onValidChange is the only path that toggles the save button.
            ModifyOrderSLTPView(
                type = LimitFieldType.STOP_LOSS,
                value = value,
                direction = orderSide,
                quote = quote,
                symbol = symbol,
                onValueChange = currentOnValueChange,
                onValidChange = { expanded = it },
                moneyType = moneyType
            )

            spacerView(SpacerType.Vertical(AppTheme.dimensions.spacingSmall))

            // Save button
            ButtonView(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                text = stringResource(R.string.save),
                size = SizeVariant.SmallVariant,
                enabled = expanded,
                onClick = currentOnConfirm
            )

            spacerView(SpacerType.Vertical(AppTheme.dimensions.spacingSmall))
        }
    }
}
