/*
 * Draws a chart trade bar as one row: a sell button, a lot-size picker and a buy button. Each
 * button's label and order type come from the chart line: a pending line gives a pending order
 * type from the bid or ask, and otherwise the button shows the live bid or ask text with a market
 * SELL or BUY. The picker writes three pieces of remembered state: the selected lots, the last
 * input method and a validity flag. The flag, the enabled parameter and the presence of a quote
 * together decide whether both buttons accept clicks. A click hands the button's order type, the
 * lots in hundredths and the last input method to the listener.
 */
package app.chart.drawings

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.platform.timeframes.TradeActionListener
import app.resources.R
import modifiers.appClickable
import ui.spacer.spacerView
import ui.spacer.SpacerType
import app.ui.style.AppTheme
import app.util2.AppConfig2
import app.util2.getColor
import com.lanrevex.customs.LotsPicker
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.screens.platform.details.trade.ChartViewModel
import kotlin.math.round

/**
 * The lots parameter only seeds the picker and the remembered lot state on first composition.
 * Later values of lots are not pushed into either one.
 */
@SuppressLint("ResourceAsColor")
@Composable
fun TradeButtonsView(
    modifier: Modifier = Modifier,
    listener: TradeActionListener,
    quoteInfo: ChartViewModel.QuoteInfo?,
    lots: Double,
    enabled: Boolean,
    state: ChartLinePrice,
    isLight: Boolean = MaterialTheme.colors.isLight,
    useComposeLotsPicker: Boolean = true
) {

    // Recomputed only when state or quoteInfo changes. With no quote, a pending line is judged
    // against a bid of 0.0. A market button gets an empty price, which PriceText then does not
    // draw.
    val sellState = remember(state, quoteInfo) {
        if (state is ChartLinePrice.PendingLinePrice) {
            val bid = quoteInfo?.quote?.bid ?: 0.0
            OrderSubmitState.Pending(
                state.orderTypeForSell(bid)
            )
        } else {
            OrderSubmitState.Price(
                price = quoteInfo?.bidText ?: "",
                orderType = OrderType.SELL
            )
        }
    }

    // Mirrors sellState, but uses the ask for both the pending order type and the shown price.
    val buyState = remember(state, quoteInfo) {
        if (state is ChartLinePrice.PendingLinePrice) {
            val ask = quoteInfo?.quote?.ask ?: 0.0
            OrderSubmitState.Pending(
                state.orderTypeForBuy(ask)
            )
        } else {
            OrderSubmitState.Price(
                price = quoteInfo?.askText ?: "",
                orderType = OrderType.BUY
            )
        }
    }

    // Stays NONE until a picker reports how the lots were entered. Clicks read it at click time,
    // so they send the method of the latest edit.
    val lastLotsPickerInputMethod = remember { mutableStateOf(LotsPicker.InputMethod.NONE) }
    // Remembered without a key, so after the first composition the picker callbacks alone change
    // it. A new lots argument does not reset it.
    val selectedLots = remember { mutableDoubleStateOf(lots) }

    // Starts as true, so trading is allowed until a picker reports invalid input.
    val allowTrade = remember {
        mutableStateOf(true)
    }

    // Keyed on enabled and quoteInfo because the derivation captures them as plain values; without
    // the keys it would keep their first values. allowTrade is state, so it is read directly and
    // flips the result on its own.
    val calculatedAllowTrade = remember(enabled, quoteInfo) {
        derivedStateOf {
            allowTrade.getFlagValue() && enabled && quoteInfo != null
        }
    }

    Row(
        modifier = modifier
            .height(56.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // The click lambda reads selectedLots when tapped, not when composed, so it always sends
        // the lots currently shown in the picker.
        SellButton(
            modifier = Modifier
                .fillMaxHeight()
                .width(98.dp),
            state = sellState,
            enabled = calculatedAllowTrade.isTradeAllowed(),
            onClick = { orderType ->
                listener.onOrderPlaced(
                    orderType,
                    toPercent(selectedLots.getLots()),
                    lastLotsPickerInputMethod.getLotsMethod()
                )
            }
        )

        spacerView(type = SpacerType.Fixed(AppTheme.dimensions.itemSpacing))

        // Both branches feed the same three states, so the buttons behave the same whichever
        // picker is used.
        if (useComposeLotsPicker) {
            LotsPickerView(
                modifier = Modifier.weight(1f),
                lots = selectedLots.getLots(),
                onLotsChange = { lots, inputMethod ->
                    lastLotsPickerInputMethod.setLotsMethod(inputMethod)
                    selectedLots.setLots(lots)
                    listener.onLotsChanged(selectedLots.getLots())
                },
                onValidationChange = {
                    allowTrade.setFlagValue(it)
                }
            )
        } else {
            // The factory runs once per view instance. Its callbacks write to the remembered
            // states, which keep the same identity across recompositions.
            AndroidView(
                modifier = Modifier.weight(1f),
                factory = {
                    LotsPicker(it).apply {
                        // Seeds the input method from the view's own starting value before any
                        // edit happens.
                        lastLotsPickerInputMethod.setLotsMethod(lastInputMethod)
                        setLotsListener { value ->
                            lastLotsPickerInputMethod.setLotsMethod(lastInputMethod)
                            // Text that is not a number is stored as 0.01 lots instead of failing.
                            selectedLots.setLots(value.toDoubleOrNull() ?: 0.01)
                            listener.onLotsChanged(selectedLots.getLots())
                        }
                        setValidationListener { valid ->
                            allowTrade.setFlagValue(valid)
                        }
                        styleLotsPicker(isLight)
                        // This is the only point where the lots parameter reaches the Android
                        // picker. update never calls setValue.
                        setValue(lots)
                    }
                },
                update = {
                    it.styleLotsPicker(isLight)
                    it.revalidate()
                }
            )
        }

        spacerView(type = SpacerType.Fixed(AppTheme.dimensions.itemSpacing))

        BuyButton(
            modifier = Modifier
                .fillMaxHeight()
                .width(98.dp),
            state = buyState,
            enabled = calculatedAllowTrade.isTradeAllowed(),
            onClick = { orderType ->
                listener.onOrderPlaced(
                    orderType,
                    toPercent(selectedLots.getLots()),
                    lastLotsPickerInputMethod.getLotsMethod()
                )
            }
        )
    }

}

/**
 * These helpers only read or write the wrapped state values. Reading through them inside a
 * composable or derivedStateOf still subscribes to changes.
 */
private fun MutableState<Boolean>.setFlagValue(value: Boolean) {
    this.value = value
}

private fun State<Boolean>.isTradeAllowed(): Boolean {
    return this.value
}

private fun MutableState<LotsPicker.InputMethod>.getLotsMethod(): LotsPicker.InputMethod {
    return this.value
}

private fun MutableState<LotsPicker.InputMethod>.setLotsMethod(value: LotsPicker.InputMethod) {
    this.value = value
}

private fun MutableDoubleState.getLots(): Double {
    return this.doubleValue
}

private fun MutableDoubleState.setLots(value: Double) {
    this.doubleValue = value
}

private fun MutableState<Boolean>.getFlagValue(): Boolean {
    return this.value
}


/**
 * Rounded on its right end and drawn in the buy colour. When disabled it is faded to 0.3 alpha and
 * the click is turned off. A tap sends state.orderType, which is BUY or the pending buy type.
 */
@Composable
private fun BuyButton(
    modifier: Modifier = Modifier,
    state: OrderSubmitState,
    enabled: Boolean,
    onClick: (OrderType) -> Unit
) {
    val shape = remember {
        RoundedCornerShape(
            topStart = 4.dp,
            topEnd = 100.dp,
            bottomEnd = 100.dp,
            bottomStart = 4.dp
        )
    }
    // Clipping comes after the alpha, so the ripple from appClickable stays inside the rounded
    // shape.
    val alpha = remember(enabled) { if (enabled) 1f else 0.3f }
    Surface(
        modifier = modifier
            .alpha(alpha)
            .clip(shape)
            .appClickable(enabled = enabled, onClick = { onClick(state.orderType) }),
        shape = shape,
        color = MaterialTheme.colors.buyColor
    ) {
        Column(
            modifier = Modifier
                .padding(
                    start = AppTheme.dimensions.horizontalPadding,
                    top = AppTheme.dimensions.verticalPadding,
                    bottom = AppTheme.dimensions.verticalPadding
                ),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.buy).uppercase(),
                color = MaterialTheme.colors.onPrimary,
                style = MaterialTheme.typography.h6
            )

            // A pending state shows the order kind, such as a limit or stop label, in place of a
            // price.
            when (state) {
                is OrderSubmitState.Pending -> Text(
                    text = toLocalizedText(state.orderType),
                    color = MaterialTheme.colors.onPrimary,
                    style = MaterialTheme.typography.subtitle1
                )
                is OrderSubmitState.Price -> PriceText(state.price, MaterialTheme.colors.onPrimary)
            }
        }
    }
}

/**
 * Mirror of BuyButton: rounded on its left end, drawn in the theme's error colour, with content
 * aligned to the end edge.
 */
@Composable
private fun SellButton(
    modifier: Modifier = Modifier,
    state: OrderSubmitState,
    enabled: Boolean,
    onClick: (OrderType) -> Unit
) {
    val shape = remember {
        RoundedCornerShape(
            topStart = 100.dp,
            topEnd = 4.dp,
            bottomEnd = 4.dp,
            bottomStart = 100.dp
        )
    }
    val alpha = remember(enabled) { if (enabled) 1f else 0.3f }
    Surface(
        modifier = modifier
            .alpha(alpha)
            .clip(shape)
            .appClickable(enabled = enabled, onClick = { onClick(state.orderType) }),
        shape = shape,
        color = MaterialTheme.colors.error
    ) {
        Column(
            modifier = Modifier
                .padding(
                    end = AppTheme.dimensions.horizontalPadding,
                    top = AppTheme.dimensions.verticalPadding,
                    bottom = AppTheme.dimensions.verticalPadding
                ),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.End
        ) {
            Text(
                text = stringResource(R.string.sell).uppercase(),
                color = MaterialTheme.colors.onPrimary,
                style = MaterialTheme.typography.h6
            )
            when (state) {
                is OrderSubmitState.Pending -> Text(
                    text = toLocalizedText(state.orderType),
                    color = MaterialTheme.colors.onPrimary,
                    style = MaterialTheme.typography.subtitle1
                )
                is OrderSubmitState.Price -> PriceText(state.price, MaterialTheme.colors.onPrimary)
            }
        }
    }
}

/**
 * Limit and stop labels are shared by the buy and sell sides, because the button's own title
 * already names the side. The when covers the six listed OrderType values, so the function has no
 * fallback.
 */
@Composable
private fun toLocalizedText(
    type: OrderType
) = when (type) {
    OrderType.BUY -> stringResource(R.string.buy)
    OrderType.SELL -> stringResource(R.string.sell)
    OrderType.BUY_LIMITED -> stringResource(R.string.limit)
    OrderType.SELL_LIMITED -> stringResource(R.string.limit)
    OrderType.BUY_STOP -> stringResource(R.string.stop)
    OrderType.SELL_STOP -> stringResource(R.string.stop)
}

/**
 * The light theme and trial mode share one palette, and the dark theme uses the other. It is
 * applied both at creation and on every update.
 */
@SuppressLint("ResourceAsColor")
private fun LotsPicker.styleLotsPicker(isLight: Boolean) {
    when (isLight || AppConfig2.isTrialEnabled()) {
        true -> {
            setBackgroundColor(R.color.bg_secondary)
            setTextColor(getColor(context, R.color.text))
            setSecondaryColor(getColor(context, R.color.text))
        }

        false -> {
            setBackgroundColor(R.color.bg)
            setTextColor(getColor(context, R.color.text_tertiary))
            setSecondaryColor(getColor(context, R.color.text_tertiary))
        }
    }
}

// Shows the price with its last two digits in a separate style; shorter prices are not shown.
@Composable
private fun PriceText(price: String, color: Color) {
    // For a price of two characters or fewer nothing is composed, so an empty price from a missing
    // quote leaves the button with its title only.
    if (price.length <= 2) return

    // For example, "1.23456" splits into "1.234 " and "56". The trailing space separates the two
    // runs of text.
    val before = remember(price) { price.substring(0, price.length - 2) + " " }
    val after = remember(price) { price.substring(price.length - 2) }

    Row(
        verticalAlignment = Alignment.Bottom
    ) {
        Text(
            text = before,
            modifier = Modifier.alignByBaseline(),
            color = color,
            style = MaterialTheme.typography.subtitle1
        )

        Text(
            text = after,
            modifier = Modifier.alignByBaseline(),
            color = color,
            style = MaterialTheme.typography.overline
        )
    }

}

// Converts lots to hundredths of a lot.
private fun toPercent(value: Double): Int = round(value * 100).toInt()
