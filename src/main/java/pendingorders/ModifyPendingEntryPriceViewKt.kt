/*
 * Edits a pending order's entry price through a text input with step buttons and a hint row
 * beneath it. The price itself lives with the caller: the view reports parsed values through
 * onChangeEntry and range validity through onValidChange, and rewrites its local text only when
 * entryPrice arrives changed from outside. Bounds come from the order type relative to
 * entryPriceBase, and one step is one unit in the symbol's last decimal place.
 */
package pendingorders

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lanrevex.domain.tradingaccounts.model.order.OrderDirection
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.model.platform.Quote
import com.lanrevex.model.platform.instrument.Symbol
import java.util.Locale
import kotlin.math.pow
import pendingorders.isEntryPriceValid
import resources.R
import ui.spacer.SpacerType
import ui.spacer.spacerView
import app.ui.style.AppTheme
import unnamed.textSecondary
import app.ui.components.Source
import app.ui.components.TradingInputView

@Composable
fun ModifyPendingEntryPriceView(
    modifier: Modifier = Modifier,
    distance: String,
    entryPriceBase: Double,
    entryPrice: Double,
    orderType: OrderType,
    quote: Quote?,
    symbol: Symbol?,
    onChangeEntry: (Double) -> Unit = {},
    onValidChange: (Boolean) -> Unit = {}
) {
    // Falls back to 5 decimal places when no symbol is given.
    val digits by remember(symbol) { mutableIntStateOf(symbol?.digits ?: 5) }
    // One unit in the last shown digit, e.g. digits 5 gives 0.00001 and digits 2 gives 0.01.
    val step by remember(digits) { mutableDoubleStateOf(1.0 / 10.0.pow(digits)) }

    val minPrice by calculateMin(entryPriceBase, orderType)
    val maxPrice by calculateMax(entryPriceBase, orderType)

    // Has no remember keys, so this only seeds the first text; later external price changes reach
    // it through the effect below.
    var text by remember { mutableStateOf(formatWithDigits(digits, entryPrice)) }

    val validationState by entryPrice.validate(quote, orderType, symbol, entryPriceBase, digits)
    val increaseDisabled by isIncreaseDisabled(entryPrice, orderType, maxPrice)
    val decreaseDisabled by isDecreaseDisabled(entryPrice, orderType, minPrice)

    // Empty or unparseable text becomes 0.0 and negatives clamp to 0.0; the value is then rounded
    // to digits through a format and parse, e.g. "1.234567" at 5 digits gives 1.23457.
    fun parsePrice(value: String): Double =
        formatWithDigits(digits, (value.toDoubleOrNull() ?: 0.0).coerceIn(0.0, Double.MAX_VALUE)).toDouble()

    // Both bounds are inclusive.
    fun isWithinRange(value: Double): Boolean = value in minPrice..maxPrice

    // Comparing parsed values keeps partial typing intact: with text "1.2" and entryPrice 1.2 they
    // match, so the text is not reformatted to "1.20000".
    LaunchedEffect(entryPrice) {
        // Rewrites the text only when the price was changed from outside the input
        if (entryPrice != parsePrice(text)) {
            text = formatWithDigits(digits, entryPrice)
        }
    }
    // This is the range check only; the hint below uses the separate validationState.
    LaunchedEffect(entryPrice, minPrice, maxPrice) {
        onValidChange(isWithinRange(entryPrice))
    }
    // Every edit pushes its parsed price up, so cleared text reports 0.0. When the caller echoes
    // that price back, the effect above sees equal values and leaves the text alone.
    LaunchedEffect(text) {
        onChangeEntry(parsePrice(text))
    }

    // Keyed on entryPrice so the step actions start from the current price. They bypass text and
    // call onChangeEntry directly, e.g. 1.23450 + 0.00001 gives "1.23451". The new text then
    // arrives through the entryPrice effect.
    val onEvent: (Source) -> Unit = remember(entryPrice) {
        { event ->
            when (event) {
                is Source.Absent ->
                    onChangeEntry(formatWithDigits(digits, entryPrice + step).toDouble())
                is Source.Empty ->
                    onChangeEntry(formatWithDigits(digits, entryPrice - step).toDouble())
                is Source.TextInput -> text = event.value
            }
        }
    }

    Column(modifier = modifier) {
        TradingInputView(
            value = text,
            label = stringResource(R.string.entry_price),
            onValueChange = onEvent,
            incrementDisabled = increaseDisabled,
            decrementDisabled = decreaseDisabled
        )

        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacing))

        EntryHintView(distance = distance, validation = validationState)
    }
}

/**
 * Shows the distance text while validation passes and an error line otherwise, both indented by
 * 21dp.
 */
@Composable
private fun EntryHintView(
    modifier: Modifier = Modifier,
    distance: String,
    validation: ValidationResult
) {
    Row(modifier = modifier) {
        spacerView(type = SpacerType.Horizontal(21.dp))
        if (validation.isValid) {
            Text(
                text = distance,
                color = MaterialTheme.colors.textSecondary,
                style = MaterialTheme.typography.body2
            )
            // Takes the remaining row width so the distance stays at the start.
            spacerView(type = SpacerType.RowWeight(this))
        } else {
            // Any message other than the two trade errors renders as empty text.
            val hint = when (validation.message) {
                is TradeError.InvalidBuy, is TradeError.InvalidSell -> stringResource(R.string.error_invalid_entry_price)
                else -> ""
            }
            Text(
                text = hint,
                color = MaterialTheme.colors.error,
                style = MaterialTheme.typography.body2
            )
        }
    }
}

/**
 * When isEntryPriceValid fails, the error is chosen by the order's direction: BUY gives InvalidBuy
 * and every other direction gives InvalidSell.
 */
@Composable
private fun Double.validate(
    quote: Quote?,
    type: OrderType,
    symbol: Symbol?,
    entryPriceBase: Double,
    digits: Int
): MutableState<ValidationResult> =
    remember(this, quote, type, symbol, entryPriceBase, digits) {
        mutableStateOf(
            if (isEntryPriceValid(this, type, entryPriceBase)) {
                ValidationResult.Valid
            } else if (type.direction == OrderDirection.BUY) {
                ValidationResult.Invalid(TradeError.InvalidBuy)
            } else {
                ValidationResult.Invalid(TradeError.InvalidSell)
            }
        )
    }

/**
 * Stop-buy, sell-limited, sell and buy types may not go below entryPriceBase; buy-limited and
 * sell-stop are only held at or above 0.0.
 */
@Composable
private fun calculateMin(entryPriceBase: Double, orderType: OrderType): MutableDoubleState =
    remember(entryPriceBase, orderType) {
        mutableDoubleStateOf(
            when (orderType) {
                OrderType.BUY_STOP -> entryPriceBase
                OrderType.SELL_LIMITED -> entryPriceBase
                OrderType.SELL -> entryPriceBase
                OrderType.BUY -> entryPriceBase
                OrderType.BUY_LIMITED -> 0.0
                OrderType.SELL_STOP -> 0.0
            }
        )
    }

/**
 * Mirrors calculateMin: sell-stop, buy-limited, buy and sell are capped at entryPriceBase, while
 * sell-limited and buy-stop have no practical upper bound.
 */
@Composable
private fun calculateMax(entryPriceBase: Double, orderType: OrderType): MutableDoubleState =
    remember(entryPriceBase, orderType) {
        mutableDoubleStateOf(
            when (orderType) {
                OrderType.SELL_STOP -> entryPriceBase
                OrderType.BUY_LIMITED -> entryPriceBase
                OrderType.BUY -> entryPriceBase
                OrderType.SELL -> entryPriceBase
                OrderType.SELL_LIMITED -> Double.MAX_VALUE
                OrderType.BUY_STOP -> Double.MAX_VALUE
            }
        )
    }

private fun formatWithDigits(digits: Int, value: Double): String =
    String.format(Locale.US, "%.${digits}f", value)

/**
 * Disabled once the price reaches minPrice, e.g. at 0.0 for a buy-limited order.
 */
@Composable
private fun isDecreaseDisabled(entryPrice: Double, orderType: OrderType, minPrice: Double): MutableState<Boolean> =
    remember(entryPrice, orderType, minPrice) { mutableStateOf(entryPrice <= minPrice) }

/**
 * Disabled once the price reaches maxPrice, which for sell-limited and buy-stop is
 * Double.MAX_VALUE.
 */
@Composable
private fun isIncreaseDisabled(entryPrice: Double, orderType: OrderType, maxPrice: Double): MutableState<Boolean> =
    remember(entryPrice, orderType, maxPrice) { mutableStateOf(entryPrice >= maxPrice) }
