/*
 * Renders an editable stop-loss or take-profit price for an order being modified, with step
 * buttons, a hint line and a reward or error message. The symbol's digit count (5 when absent)
 * sets the rounding and the step size. The limit price comes from the quote side and the stops
 * level, and the allowed range is derived from that limit by type and side. The typed text and the
 * caller's value are kept in step by two LaunchedEffects, so the parent owns the numeric value and
 * feeds it back. Profit, validation and button states are remembered results recomputed when their
 * inputs change, and SLTPHintView turns them into text.
 */
package app.dialogs.modifyorder

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.feed.MoneyTypes
import app.feed.Reward
import app.feed3.OrderSide
import app.resources2.ResourceIds2
import app.theme.AppTheme
import app.ui.components.Source
import app.ui.components.TradingInputView
import app.util2.TradeMath
import ui.spacer.SpacerType
import ui.spacer.spacerView
import com.lanrevex.model.platform.Quote
import com.lanrevex.model.platform.instrument.Symbol
import limits.LimitFieldType
import limits.LimitUtils
import unnamed.hintText
import unnamed.rewardTextColor
import kotlin.math.pow
import java.util.Locale

/**
 * The step buttons only report a new number through onValueChange and leave the text alone, so the
 * field shows a stepped price only after the caller passes it back as value.
 */
@Composable
fun ModifyOrderSLTPView(
    modifier: Modifier = Modifier,
    type: LimitFieldType,
    value: Double,
    direction: OrderSide,
    quote: Quote?,
    symbol: Symbol?,
    onValueChange: (Double) -> Unit = EmptyDoubleCallback,
    onValidChange: (Boolean) -> Unit = EmptyBooleanCallback,
    moneyType: MoneyTypes = remember { MoneyTypes.DefaultInstance },
) {
    // Keyed on symbol so a new instrument resets the digit count; 5 digits gives a step of
    // 0.00001.
    val digits = remember(symbol) { mutableIntStateOf(symbol?.digits ?: 5) }
    // Step used by the increase / decrease buttons: one unit of the last shown digit
    val precision = remember(digits.intValue) { mutableDoubleStateOf(1.0 / 10.0.pow(digits.intValue)) }
    // The limit is the boundary price shown in the hint, and minimum and maximum are derived from
    // it, so all three follow quote and symbol changes.
    val limit = calculateLimit(quote, direction, type, symbol, digits.intValue)
    val level = limit.doubleValue
    val minimum = calculateMin(level, type, direction)
    val maximum = calculateMax(level, type, direction)

    // Created once from the first value without keys; later caller values reach the text only
    // through the LaunchedEffect below.
    val inputValue = remember { mutableStateOf(formatPrice(digits.intValue, value)) }
    val profitResult =
        calculateProfit(quote, value, direction, type, digits.intValue, moneyType, symbol)
    val validationResult =
        validate(value, quote, direction, type, symbol, limit.doubleValue, digits.intValue)
    // Each button is disabled once the value reaches its bound, so with a Double.MAX_VALUE maximum
    // increase stays enabled, and with a 0.0 minimum decrease stops only at zero or below.
    val increaseDisabled = isIncreaseDisabled(value, type, direction, maximum.doubleValue)
    val decreaseDisabled = isDecreaseDisabled(value, type, direction, minimum.doubleValue)

    LaunchedEffect(value) {
        // Rewrites the text only when it rounds to a different number, so partial input survives
        // the round trip: typing "1.2" sends 1.2 up, the caller returns 1.2, and the text is not
        // reformatted to "1.20000".
        if (value != parseRoundedPrice(digits, inputValue.value)) {
            inputValue.value = formatPrice(digits.intValue, value)
        }
        // Validity uses the inclusive range as it stood when this effect started for the current
        // value.
        onValidChange(isWithinBounds(minimum, maximum, value))
    }

    LaunchedEffect(inputValue.value) {
        // Every text change is pushed up as a clamped, rounded number; empty or unparsable text is
        // sent as 0.0.
        onValueChange(parseRoundedPrice(digits, inputValue.value))
    }

    // Keyed on value because the lambda captures it; a stale lambda would step from an old price.
    val onEvent: (Source) -> Unit = remember(value) {
        { event: Source ->
            when (event) {
                is Source.Absent -> {
                    // Going through formatPrice reports the sum with exactly digits decimals, e.g.
                    // 1.10000 + 0.00001 at 5 digits is reported as 1.10001.
                    val increased = formatPrice(digits.intValue, value + precision.doubleValue)
                    onValueChange(increased.toDouble())
                }

                is Source.Empty -> {
                    val decreased = formatPrice(digits.intValue, value - precision.doubleValue)
                    onValueChange(decreased.toDouble())
                }

                is Source.TextInput -> {
                    // Typed text only updates local state; the inputValue effect forwards it to
                    // the caller.
                    inputValue.value = event.value
                }
            }
        }
    }

    Column {
        TradingInputView(
            modifier = modifier,
            value = inputValue.value,
            label = stringResource(ResourceIds2.sltp_input_label),
            onValueChange = onEvent,
            incrementDisabled = increaseDisabled.value,
            decrementDisabled = decreaseDisabled.value,
        )

        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.verticalSpacing))

        // The hint shows the limit price, not the entered value, rounded to the symbol's digits.
        SLTPHintView(
            direction = direction,
            type = type,
            text = formatPrice(digits.intValue, limit.doubleValue),
            reward = profitResult.value,
            validation = validationResult.value,
        )
    }
}

@Composable
fun calculateLimit(
    quote: Quote?,
    direction: OrderSide,
    type: LimitFieldType,
    symbol: Symbol?,
    digits: Int,
): MutableDoubleState {
    // Recomputed only when a key changes, so a new quote moves the limit on the next
    // recomposition.
    return remember(quote, direction, type, symbol, digits) {
        // Takes the quote side ModifyOrderDefaults assigns to this order side, then offsets it by the stops
        // level.
        val price = LimitUtils.getDirectionalPrice(quote, ModifyOrderDefaults.priceSide(direction))
        // When symbol is null the per-side default stops level is used.
        val stopsLevel = symbol?.stopsLevel ?: ModifyOrderDefaults.defaultStopsLevel(direction)
        mutableDoubleStateOf(LimitUtils.calculateStopLevelPrice(price, direction, type, digits, stopsLevel))
    }
}

/**
 * Lower bound for the entered price, used for validity and for the decrease button.
 */
@Composable
fun calculateMin(
    value: Double,
    type: LimitFieldType,
    direction: OrderSide,
): MutableDoubleState {
    return remember(value, type, direction) {
        // SL for Buy / TP for Sell: min=0.0 (full range from 0 to limit)
        // SL for Sell / TP for Buy: min=value (limit price)
        val minVal = if (type == LimitFieldType.STOP_LOSS) {
            if (direction.isBuy) 0.0 else value
        } else {
            if (direction.isBuy) value else 0.0
        }
        mutableDoubleStateOf(minVal)
    }
}

/**
 * Upper bound for the entered price, used for validity and for the increase button.
 */
@Composable
fun calculateMax(
    value: Double,
    type: LimitFieldType,
    direction: OrderSide,
): MutableDoubleState {
    return remember(value, type, direction) {
        // SL for Buy / TP for Sell: max=value (limit price)
        // SL for Sell / TP for Buy: max=Double.MAX_VALUE (no upper bound)
        val maxVal = if (type == LimitFieldType.STOP_LOSS) {
            if (direction.isBuy) value else Double.MAX_VALUE
        } else {
            if (direction.isBuy) Double.MAX_VALUE else value
        }
        mutableDoubleStateOf(maxVal)
    }
}

/**
 * True when value is at or above the maximum, e.g. a Buy stop loss at or above its limit disables
 * the increase button.
 */
@Composable
fun isIncreaseDisabled(
    value: Double,
    type: LimitFieldType,
    direction: OrderSide,
    limit: Double,
): MutableState<Boolean> {
    return remember(value, type, direction, limit) {
        mutableStateOf(value >= limit)
    }
}

/**
 * True when value is at or below the minimum; for a Buy stop loss the minimum is 0.0.
 */
@Composable
fun isDecreaseDisabled(
    value: Double,
    type: LimitFieldType,
    direction: OrderSide,
    limit: Double,
): MutableState<Boolean> {
    return remember(value, type, direction, limit) {
        mutableStateOf(value <= limit)
    }
}

@Composable
fun calculateProfit(
    quote: Quote?,
    value: Double,
    direction: OrderSide,
    type: LimitFieldType,
    digits: Int,
    moneyType: MoneyTypes,
    symbol: Symbol?,
): MutableState<Reward> {
    // A null quote gives NoReward, which SLTPHintView renders as nothing.
    return remember(quote, value, direction, type, digits, moneyType, symbol) {
        val result = when (quote) {
            null -> {
                Reward.NoReward
            }

            else -> when (moneyType) {
                is MoneyTypes.MoneyWithPoints -> {
                    val size = symbol?.contractSize ?: 0
                    if (direction.isBuy) {
                        // The order's open price is used when known; otherwise a Buy is measured
                        // from the bid and a Sell from the ask.
                        val profit = TradeMath.buyProfit(
                            value,
                            size,
                            moneyType.openPrice ?: quote.bid,
                            moneyType.lots,
                            moneyType.convertedRate,
                        )
                        val points =
                            TradeMath.buyPoints(value, moneyType.openPrice ?: quote.bid, digits)
                        Reward.MoneyWithPoints(
                            money = profit,
                            currency = moneyType.currency,
                            points = points.toInt(),
                        )
                    } else {
                        val profit = TradeMath.sellProfit(
                            value,
                            size,
                            moneyType.openPrice ?: quote.ask,
                            moneyType.lots,
                            moneyType.convertedRate,
                        )
                        val points =
                            TradeMath.sellPoints(value, moneyType.openPrice ?: quote.ask, digits)
                        Reward.MoneyWithPoints(
                            money = profit,
                            currency = moneyType.currency,
                            points = points.toInt(),
                        )
                    }
                }

                // The default money type shows points only, measured from the current bid or ask.
                MoneyTypes.DefaultInstance -> {
                    if (direction.isBuy) {
                        val points = TradeMath.buyPoints(value, quote.bid, digits)
                        Reward.Points(points.toInt())
                    } else {
                        val points = TradeMath.sellPoints(value, quote.ask, digits)
                        Reward.Points(points.toInt())
                    }
                }
            }
        }

        mutableStateOf(result)
    }
}

@Composable
fun validate(
    value: Double,
    quote: Quote?,
    direction: OrderSide,
    type: LimitFieldType,
    symbol: Symbol?,
    limit: Double,
    digits: Int,
): MutableState<ValidationResult> {
    return remember(value, quote, direction, type, symbol, limit, digits) {
        // Same price and stops level as calculateLimit, so the limit in the error message matches
        // the one in the hint.
        val price = LimitUtils.getDirectionalPrice(quote, ModifyOrderDefaults.priceSide(direction))
        val stopsLevel = symbol?.stopsLevel ?: ModifyOrderDefaults.defaultStopsLevel(direction)
        val result =
            when (LimitUtils.isLimitViolated(value, price, direction, type, digits, stopsLevel)) {
                true -> ValidationResult.Valid
                false -> {
                    val v = formatPrice(digits, limit)
                    when (type) {
                        // Buy orders get the Below variants and Sell orders the Above ones.
                        LimitFieldType.STOP_LOSS -> when {
                            direction.isBuy -> ValidationResult.Invalid(ToolType.StopLossBelow(v))
                            else -> ValidationResult.Invalid(ToolType.StopLossAbove(v))
                        }

                        else -> when {
                            direction.isBuy ->
                                ValidationResult.Invalid(ToolType.TakeProfitBelow(v))

                            else -> ValidationResult.Invalid(ToolType.TakeProfitAbove(v))
                        }
                    }
                }
            }

        mutableStateOf(result)
    }
}

/**
 * Both ends are inclusive: with min 1.2 and max Double.MAX_VALUE, a value of 1.2 is within bounds.
 */
private fun isWithinBounds(
    min: MutableDoubleState,
    max: MutableDoubleState,
    value: Double,
): Boolean {
    val minValue = min.doubleValue
    return value <= max.doubleValue && minValue <= value
}

@Composable
fun SLTPHintView(
    modifier: Modifier = Modifier,
    direction: OrderSide,
    type: LimitFieldType,
    text: String,
    reward: Reward,
    validation: ValidationResult,
) {
    // True for Sell stop loss and Buy take profit, false for Buy stop loss and Sell take profit;
    // it selects which hint string wraps the limit price.
    val isPositiveDirection = remember(type, direction) {
        mutableStateOf(
            when (type) {
                LimitFieldType.STOP_LOSS -> !direction.isBuy
                else -> direction.isBuy
            },
        )
    }

    Row(modifier = modifier) {
        spacerView(type = SpacerType.Horizontal(21.dp))

        when (validation.isValid) {
            true -> {
                val message = when (isPositiveDirection.value) {
                    true -> stringResource(ResourceIds2.sltp_hint_positive, text)
                    else -> stringResource(ResourceIds2.sltp_hint_negative, text)
                }

                Text(
                    text = message,
                    color = MaterialTheme.colors.hintText,
                    style = MaterialTheme.typography.caption,
                )

                // Weighted spacer pushes the reward text to the right edge of the row.
                spacerView(type = SpacerType.RowWeight(this))

                when (reward) {
                    is Reward.MoneyWithPoints -> {
                        // The opening parenthesis goes inside the format argument and the closing
                        // one is appended after, e.g. formattedMoney "12.50" and 35 points give
                        // the argument "12.50 (35" followed by ")".
                        val message = stringResource(
                            ResourceIds2.sltp_reward,
                            "${reward.formattedMoney} (${reward.points}",
                        ) + ")"

                        Text(
                            text = message,
                            color = MaterialTheme.colors.rewardTextColor,
                            style = MaterialTheme.typography.caption,
                        )
                    }

                    is Reward.Points -> {
                        val message = stringResource(ResourceIds2.sltp_reward, reward.points)

                        Text(
                            text = message,
                            color = MaterialTheme.colors.rewardTextColor,
                            style = MaterialTheme.typography.caption,
                        )
                    }

                    Reward.NoReward -> {}
                }
            }

            else -> {
                // Any other errorMessage type yields an empty error line.
                val message = when (validation.errorMessage) {
                    is ToolType.StopLossBelow -> stringResource(
                        ResourceIds2.sltp_error_stop_loss_below,
                        text,
                    )

                    is ToolType.StopLossAbove -> stringResource(
                        ResourceIds2.sltp_error_stop_loss_above,
                        text,
                    )

                    is ToolType.TakeProfitBelow -> stringResource(
                        ResourceIds2.sltp_error_take_profit_below,
                        text,
                    )

                    is ToolType.TakeProfitAbove -> stringResource(
                        ResourceIds2.sltp_error_take_profit_above,
                        text,
                    )

                    else -> ""
                }

                Text(
                    text = message,
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.caption,
                )
            }
        }
    }
}

/**
 * Returns the number the text stands for after clamping to zero or more and rounding to digits:
 * "-1.5" gives 0.0 and "1.234567" at 5 digits gives 1.23457.
 */
private fun parseRoundedPrice(state: MutableIntState, value: String): Double {
    val parsed = value.toDoubleOrNull() ?: 0.0
    val digits = state.intValue
    val clamped = parsed.coerceIn(0.0, Double.MAX_VALUE)
    return formatPrice(digits, clamped).toDouble()
}

private fun formatPrice(digits: Int, price: Double): String {
    return String.format(Locale.US, "%.${digits}f", price)
}
