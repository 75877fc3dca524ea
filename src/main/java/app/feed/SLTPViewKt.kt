/*
 * Builds a stop-loss or take-profit price input, with a hint line beneath it, for an order of a
 * given side. SLTPView takes the symbol's digits and derives the step size. It asks LimitUtils for
 * the stop-level price and turns that into a min/max range. From these it computes the reward
 * hint, the validation result and the step-button flags, each as remembered state keyed on its
 * inputs, so each is recomputed only when those inputs change. Typed text stays local and reaches
 * the caller only after a two-second pause, clamped to the range, while the step buttons report at
 * once. SLTPHintView then shows either the limit and reward or an error message.
 */
package app.feed

import unnamed.ColorTokens
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.ResourceIds2
import app.theme.AppTheme
import app.ui.components.Source
import app.ui.components.TradingInputView
import app.util2.TradeMath
import app.feed3.OrderSide
import com.lanrevex.model.platform.Quote
import com.lanrevex.model.platform.instrument.Symbol
import kotlinx.coroutines.delay
import java.util.Locale
import kotlin.math.pow
import limits.LimitFieldType
import limits.LimitUtils
import ui.spacer.SpacerType
import ui.spacer.spacerView

public fun formatPrice(digits: Int, value: Double): String =
    String.format(Locale.US, "%." + digits + "f", value)

/**
 * Remembered flag that is true once the value is at or below minValue; when minValue is 0.0 (the
 * unbounded side) it trips only at zero or below.
 */
@Composable
fun isDecreaseDisabled(
    valueToChange: Double,
    type: LimitFieldType,
    direction: OrderSide,
    minValue: Double
): MutableState<Boolean> {
    return remember(valueToChange, type, direction, minValue) {
        mutableStateOf(valueToChange <= minValue)
    }
}

/**
 * Remembered flag that is true once the value is at or above maxValue; with Double.MAX_VALUE as
 * the bound it never trips for a finite value.
 */
@Composable
public fun isIncreaseDisabled(
    valueToChange: Double,
    type: LimitFieldType,
    direction: OrderSide,
    maxValue: Double
): MutableState<Boolean> {
    return remember(valueToChange, type, direction, maxValue) {
        mutableStateOf(valueToChange >= maxValue)
    }
}

/**
 * Remembered stop-level price: LimitUtils picks a price from the quote for the order side, then
 * applies the symbol's stops level (0 when symbol is null) at the given digits; the quote is a
 * key, so this follows live prices.
 */
@Composable
fun calculateLimit(
    quote: Quote?,
    direction: OrderSide,
    type: LimitFieldType,
    symbol: Symbol?,
    digits: Int
): MutableDoubleState {
    return remember(quote, direction, type, symbol, digits) {
        val oppositePriceValue = LimitUtils.getDirectionalPrice(quote, direction)
        mutableDoubleStateOf(
            LimitUtils.calculateStopLevelPrice(
                oppositePriceValue,
                direction,
                type,
                digits,
                symbol?.stopsLevel ?: 0
            )
        )
    }
}

/**
 * Produces the validation result for the current value against the live price and stops level,
 * recomputed whenever any of these inputs or the derived limit changes.
 */
@Composable
fun validate(
    valueToChange: Double,
    quote: Quote?,
    direction: OrderSide,
    type: LimitFieldType,
    symbol: Symbol?,
    limitState: Double,
    digits: Int
): MutableState<ValidationResult> {
    return remember(valueToChange, quote, direction, type, symbol, limitState, digits) {
        val oppositePriceValue = LimitUtils.getDirectionalPrice(quote, direction)
        val isLimitViolated = LimitUtils.isLimitViolated(
            newPrice = valueToChange,
            currentPrice = oppositePriceValue,
            direction = direction,
            limitFieldType = type,
            digits = digits,
            stopsLevel = symbol?.stopsLevel ?: 0
        )

        val result = if (isLimitViolated) {
            ValidationResult.Valid
        } else {
            // limitState is the price from calculateLimit, formatted with the same digits as the
            // input so the message shows the same text as the hint.
            val formattedLimit = formatPrice(digits, limitState)

            // The message kind depends on type and side: stop-loss gives MinLimit for buy and
            // StepLimit for sell, take-profit gives MaxLimit for buy and DefaultLimit for sell.
            if (type == LimitFieldType.STOP_LOSS) {
                if (direction.isBuy) {
                    ValidationResult.Invalid(Limit.MinLimit(formattedLimit))
                } else {
                    ValidationResult.Invalid(Limit.StepLimit(formattedLimit))
                }
            } else {
                if (direction.isBuy) {
                    ValidationResult.Invalid(Limit.MaxLimit(formattedLimit))
                } else {
                    ValidationResult.Invalid(Limit.DefaultLimit(formattedLimit))
                }
            }
        }

        mutableStateOf<ValidationResult>(result)
    }
}

/**
 * Reward for closing at valueToChange: a buy is measured against the bid and a sell against the
 * ask. DefaultInstance yields points only. MoneyWithPoints adds a TradeMath amount from the
 * contract size (0 when symbol is null), lots and conversion rate, plus the currency. toInt
 * truncates points toward zero, and a null quote gives NoReward.
 */
@Composable
fun calculateProfit(
    quote: Quote?,
    valueToChange: Double,
    direction: OrderSide,
    type: LimitFieldType,
    digits: Int,
    moneyTypes: MoneyTypes,
    symbol: Symbol?
): MutableState<Reward> {
    // symbol is a key here too, since the contract size comes from it
    return remember(quote, valueToChange, direction, type, digits, moneyTypes, symbol) {
        val reward = if (quote != null) {
            when (moneyTypes) {
                MoneyTypes.DefaultInstance ->
                    if (direction.isBuy) {
                        Reward.Points(TradeMath.buyPoints(valueToChange, quote.bid, digits).toInt())
                    } else {
                        Reward.Points(TradeMath.sellPoints(valueToChange, quote.ask, digits).toInt())
                    }

                is MoneyTypes.MoneyWithPoints ->
                    if (direction.isBuy) {
                        Reward.MoneyWithPoints(
                            TradeMath.buyProfit(
                                valueToChange,
                                symbol?.contractSize ?: 0,
                                quote.bid,
                                moneyTypes.lots,
                                moneyTypes.convertedRate
                            ),
                            moneyTypes.currency,
                            TradeMath.buyPoints(valueToChange, quote.bid, digits).toInt()
                        )
                    } else {
                        Reward.MoneyWithPoints(
                            TradeMath.sellProfit(
                                valueToChange,
                                symbol?.contractSize ?: 0,
                                quote.ask,
                                moneyTypes.lots,
                                moneyTypes.convertedRate
                            ),
                            moneyTypes.currency,
                            TradeMath.sellPoints(valueToChange, quote.ask, digits).toInt()
                        )
                    }
            }
        } else {
            Reward.NoReward
        }

        mutableStateOf<Reward>(reward)
    }
}

/**
 * Lower bound for the value: stop-loss on buy and take-profit on sell have no floor, so the
 * minimum is 0.0; in the other two cases the minimum is the stop-level limit.
 */
@Composable
fun calculateMin(
    limit: Double,
    type: LimitFieldType,
    direction: OrderSide
): MutableDoubleState {
    return remember(limit, type, direction) {
        val isUnbounded = if (type == LimitFieldType.STOP_LOSS) {
            direction.isBuy
        } else {
            !direction.isBuy
        }
        mutableDoubleStateOf(if (isUnbounded) 0.0 else limit)
    }
}

/**
 * Mirrors calculateMin, so for each type and side exactly one bound is the limit. With limit
 * 1.1000, buy stop-loss gets 0.0..1.1000 and buy take-profit gets 1.1000..Double.MAX_VALUE.
 */
@Composable
fun calculateMax(
    limit: Double,
    type: LimitFieldType,
    direction: OrderSide
): MutableDoubleState {
    return remember(limit, type, direction) {
        val isUnbounded = if (type == LimitFieldType.STOP_LOSS) {
            !direction.isBuy
        } else {
            direction.isBuy
        }
        mutableDoubleStateOf(if (isUnbounded) Double.MAX_VALUE else limit)
    }
}

/**
 * Hint row under the input: when valid, the limit text on the left and the reward pushed to the
 * right; otherwise a single line in the error colour.
 */
@Composable
fun SLTPHintView(
    modifier: Modifier = Modifier,
    direction: OrderSide,
    type: LimitFieldType,
    formattedLimit: String,
    profitState: Reward,
    validationState: ValidationResult
) {
    // Same condition as the unbounded case in calculateMax, so this is true exactly when the limit
    // is the lower bound; it picks which of the two limit strings is shown.
    val isInverted by remember(type, direction) {
        mutableStateOf(
            if (type == LimitFieldType.STOP_LOSS) {
                !direction.isBuy
            } else {
                direction.isBuy
            }
        )
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // Fixed 21dp indent before the hint text.
        spacerView(
            type = SpacerType.Horizontal(
                size = 21.dp
            )
        )

        if (validationState.isValid) {
            Text(
                style = MaterialTheme.typography.bodySmall,
                color = ColorTokens.limitHintColor(MaterialTheme.colorScheme),
                text = if (isInverted)
                    stringResource(
                        id = ResourceIds2.resId2131954033,
                        formattedLimit
                    ) else
                    stringResource(
                        id = ResourceIds2.resId2131954032,
                        formattedLimit
                    )
            )

            // The weighted spacer takes the remaining width, so the reward text sits at the end of
            // the row.
            spacerView(
                type = SpacerType.RowWeight(this)
            )

            // NoReward matches neither branch, so no reward text is drawn.
            if (profitState is Reward.MoneyWithPoints) {
                val points = profitState.points
                val formattedMoney = profitState.formattedMoney

                // The resource gets "money (points" and the closing parenthesis is appended after
                // it, e.g. money 12.50 and 35 points give the argument "12.50 (35", then ")".
                Text(
                    style = MaterialTheme.typography.bodySmall,
                    color = ColorTokens.profitHintColor(MaterialTheme.colorScheme),
                    text = "${
                        stringResource(
                            id = ResourceIds2.resId2131954034,
                            "$formattedMoney ($points"
                        )
                    })"
                )
            } else if (profitState is Reward.Points) {
                val pointsValue = profitState.points
                Text(
                    style = MaterialTheme.typography.bodySmall,
                    color = ColorTokens.profitHintColor(MaterialTheme.colorScheme),
                    text = stringResource(
                        id = ResourceIds2.resId2131954034,
                        pointsValue
                    )
                )
            }
        } else {

            val message = validationState.message

            // Each Limit kind maps to its own message resource filled with the formatted limit;
            // any other message gives empty text.
            val text = when (message) {
                is Limit.MinLimit ->
                    stringResource(ResourceIds2.resId2131954027, formattedLimit)

                is Limit.StepLimit ->
                    stringResource(ResourceIds2.resId2131954029, formattedLimit)

                is Limit.MaxLimit ->
                    stringResource(ResourceIds2.resId2131954028, formattedLimit)

                is Limit.DefaultLimit ->
                    stringResource(ResourceIds2.resId2131954030, formattedLimit)

                else -> ""
            }

            Text(
                text = text,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.error
            )
        }


    }
}


/**
 * Stateful input for one limit field: value is the caller's current price, and onValueChange
 * receives new prices from the step buttons at once and from typed text after the debounce.
 * moneyTypes defaults to points only.
 */
@Composable
fun SLTPView(
    modifier: Modifier = Modifier,
    type: LimitFieldType,
    value: Double,
    direction: OrderSide,
    quote: Quote?,
    symbol: Symbol?,
    onValueChange: (Double) -> Unit = {},

    moneyTypes: MoneyTypes = remember { MoneyTypes.DefaultInstance }
) {
    // Five decimals are assumed when there is no symbol.
    val digits by remember(symbol) {
        mutableStateOf(
            symbol?.digits ?: 5
        )
    }

    // One unit of the last decimal place, e.g. digits 5 gives 0.00001 and digits 2 gives 0.01.
    val step by remember(digits) {
        mutableDoubleStateOf(1.0 / 10.0.pow(digits))
    }

    // The limit feeds both bounds, and the bounds drive clamping and the increment/decrement
    // flags.
    val limitState by calculateLimit(quote, direction, type, symbol, digits)
    val minValue by calculateMin(limitState, type, direction)
    val maxValue by calculateMax(limitState, type, direction)

    // Text shown in the field, remembered without keys; it changes only through typing and the two
    // effects below.
    val valueState = remember {
        mutableStateOf(formatPrice(digits, value))
    }

    val profitState by calculateProfit(
        quote = quote,
        valueToChange = value,
        direction = direction,
        type = type,
        digits = digits,
        moneyTypes = moneyTypes,
        symbol = symbol,
    )

    val validationState by validate(
        valueToChange = value,
        quote = quote,
        direction = direction,
        type = type,
        symbol = symbol,
        limitState = limitState,
        digits = digits
    )

    val isIncreaseDisabled by isIncreaseDisabled(
        valueToChange = value,
        type = type,
        direction = direction,
        maxValue = maxValue
    )

    val isDecreaseDisabled by isDecreaseDisabled(
        valueToChange = value,
        type = type,
        direction = direction,
        minValue = minValue
    )

    // 1. Sync UI state when value prop changes from outside
    LaunchedEffect(value) {
        // A new value from the caller overwrites any text still being typed.
        valueState.value = formatPrice(digits, value)
    }

    // 2. Debounce – applies 2 second delay before calling onValueChange
    LaunchedEffect(valueState.value) {
        // Keyed on the text, so each keystroke cancels the pending run and onValueChange fires
        // only after 2000 ms without edits; it also runs once, 2000 ms after the first
        // composition.
        delay(2000)
        // Empty or unparseable text becomes 0.0, which the clamp then raises to minValue.
        val parsed = valueState.value.toDoubleOrNull() ?: 0.0
        // Clamp, then round to digits: typed "1.23" with range 0.0..1.1 at five digits gives
        // "1.10000", then 1.1.
        val clamped = formatPrice(digits, parsed.coerceIn(minValue, maxValue)).toDouble()
        onValueChange(clamped)
        // If the reformatted text differs from what was typed, the effect restarts once more; that
        // run yields the identical string, so it settles.
        valueState.value = formatPrice(digits, clamped)
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The step lambda is remembered per value, so it adds to the latest value: Absent adds
        // step and Empty subtracts it. Each result goes through formatPrice to drop floating-point
        // noise, e.g. 1.23456 + 0.00001 rounds to 1.23457. Typed text stays local until the
        // debounce.
        TradingInputView(
            modifier = modifier,
            value = valueState.value,
            label = stringResource(
                id = ResourceIds2.resId2131954031
            ),

            onValueChange = remember(value) {
                { action: Source ->
                    when (action) {
                        is Source.Absent -> onValueChange(formatPrice(digits, value + step).toDouble())
                        is Source.Empty -> onValueChange(formatPrice(digits, value - step).toDouble())
                        is Source.TextInput -> {
                            // only the local state changes here; the parent is updated after the debounce
                            valueState.value = action.value
                        }
                    }
                }
            },
            incrementDisabled = isIncreaseDisabled,
            decrementDisabled = isDecreaseDisabled,
        )

        // Vertical gap between the input and the hint row, from the theme dimensions.
        spacerView(
            type =
                SpacerType.Vertical(
                    size = AppTheme.dimensions.hintSpacing
                )
        )

        // The limit is formatted with the input's digits, so the hint and the field show the same
        // precision.
        SLTPHintView(
            direction = direction,
            type = type,
            formattedLimit = formatPrice(digits, limitState),
            profitState = profitState,
            validationState = validationState
        )
    }
}
