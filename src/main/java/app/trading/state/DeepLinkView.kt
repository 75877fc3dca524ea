package app.trading.state

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.feed3.OrderSide
import app.ui.components.CircularProgressView
import com.lanrevex.R

/**
 * The trade form a feed post opens: the post's symbol with its sell and buy prices (picking one
 * sets the direction), the volume in lots, an optional stop loss and take profit, and the button
 * that opens the deal. The button is off while the market is closed or an order is on its way.
 */
@Composable
fun DeepLinkView(component: TradeComponent) {
    val isLoading by component.isLoadingFlow.collectAsState()
    val isOpenEnabled by component.isOpenEnabledFlow.collectAsState()
    val symbolName by component.symbolNameFlow.collectAsState()
    val spreads by component.spreadsFlow.collectAsState()
    val direction by component.directionFlow.collectAsState()
    val lots by component.lotsFlow.collectAsState()
    val isStopLossEnabled by component.isStopLossEnabledFlow.collectAsState()
    val stopLoss by component.stopLossFlow.collectAsState()
    val isTakeProfitEnabled by component.isTakeProfitEnabledFlow.collectAsState()
    val takeProfit by component.takeProfitFlow.collectAsState()

    // Leaving the form reports how long it was open.
    DisposableEffect(Unit) { onDispose { component.trackScreenDuration() } }

    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(symbolName, style = MaterialTheme.typography.h6)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            SideButton(stringResource(R.string.sell), spreads.first, direction == OrderSide.SELL) {
                component.setDirection(OrderSide.SELL)
            }
            SideButton(stringResource(R.string.buy), spreads.second, direction == OrderSide.BUY) {
                component.setDirection(OrderSide.BUY)
            }
        }
        OutlinedTextField(
            value = lots.toString(),
            onValueChange = { text -> text.toDoubleOrNull()?.let { component.setLots(it) } },
            label = { Text(stringResource(R.string.lots)) },
        )
        PriceLevel(stringResource(R.string.open_order_stop_loss), isStopLossEnabled, stopLoss,
            component::setStopLossEnabled, component::setStopLoss)
        PriceLevel(stringResource(R.string.open_order_take_profit), isTakeProfitEnabled, takeProfit,
            component::setTakeProfitEnabled, component::setTakeProfit)
        Button(
            onClick = { component.onOpenOrderClicked() },
            enabled = isOpenEnabled && !isLoading,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(R.string.open_order_confirm_button))
        }
        if (isLoading) CircularProgressView()
    }
}

/** A direction with its price; the chosen one is filled. */
@Composable
private fun SideButton(label: String, price: String, selected: Boolean, onClick: () -> Unit) {
    val text = "$label $price"
    if (selected) Button(onClick = onClick) { Text(text) } else OutlinedButton(onClick = onClick) { Text(text) }
}

/** A stop loss or take profit: a box that turns it on, and its price while on. */
@Composable
private fun PriceLevel(
    label: String,
    enabled: Boolean,
    price: Double,
    onEnabledChange: (Boolean) -> Unit,
    onPriceChange: (Double) -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = enabled, onCheckedChange = onEnabledChange)
        Text(label)
    }
    if (enabled) {
        OutlinedTextField(
            value = price.toString(),
            onValueChange = { text -> text.toDoubleOrNull()?.let(onPriceChange) },
            label = { Text(label) },
        )
    }
}
