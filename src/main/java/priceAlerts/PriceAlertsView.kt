/*
 * A Compose editor for a price-alert target: a text field for the target price, then two caption
 * rows showing the percent change and the current price. PriceAlertsView keeps the field text in
 * local state and reports each parsed text change through onChange. When priceTarget changes from
 * outside, the text is rewritten to match. Source.Empty and Source.Absent report priceTarget minus
 * or plus one step instead of editing the text, and the new text then arrives through the
 * priceTarget effect. All numbers are rounded to the symbol's digit count with Locale.US, so the
 * decimal separator is always a dot.
 */
package priceAlerts

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources2.ResourceIds2
import app.ui.style.AppTheme
import app.ui.style.labelTextColor
import app.ui.style.valueTextColor
import app.ui.components.Source
import app.ui.components.TradingInputView
import ui.spacer.spacerView
import ui.spacer.SpacerType
import app.util2.formatAmount
import com.lanrevex.model.platform.instrument.Symbol
import java.util.Locale
import kotlin.math.abs
import kotlin.math.pow

@Composable
private fun ColumnScope.PriceAlertsHintView(
    digits: Int,
    changeInPercent: Double,
    currentPrice: Double
) {
    Row {
        Text(
            text = stringResource(ResourceIds2.price_alerts_change, ""),
            color = MaterialTheme.colors.labelTextColor,
            style = MaterialTheme.typography.caption
        )

        spacerView(type = SpacerType.RowWeight(this))

        Text(
            text = formatChangePercent(changeInPercent),
            color = MaterialTheme.colors.valueTextColor(),
            style = MaterialTheme.typography.caption
        )
    }

    spacerView(type = SpacerType.Fixed(AppTheme.dimensions.rowSpacing))

    Row {
        Text(
            text = stringResource(ResourceIds2.price_alerts_current_price, ""),
            color = MaterialTheme.colors.labelTextColor,
            style = MaterialTheme.typography.caption
        )

        spacerView(type = SpacerType.RowWeight(this))

        Text(
            text = formatDecimal(digits, currentPrice),
            color = MaterialTheme.colors.valueTextColor(),
            style = MaterialTheme.typography.caption
        )
    }
}

@Composable
fun PriceAlertsView(
    modifier: Modifier = Modifier,
    symbol: Symbol?,
    priceTarget: Double,
    changeInPercent: Double,
    currentPrice: Double,
    onChange: ((Double) -> Unit) = {}
) {
    // Falls back to 5 digits when symbol is null, and is recreated when symbol changes.
    val digits = remember(symbol) {
        mutableIntStateOf(symbol?.digits ?: 5)
    }

    val step = remember(digits.intValue) {
        // One unit in the last shown decimal place: 5 digits gives 0.00001 and 2 digits gives
        // 0.01.
        mutableDoubleStateOf(1.0 / 10.0.pow(digits.intValue))
    }

    // There is no key here, so the text keeps its first value until one of the effects below
    // changes it.
    var text by remember {
        mutableStateOf(formatDecimal(digits.intValue, priceTarget))
    }

    LaunchedEffect(priceTarget) {
        // Comparing the parsed value, not the strings, keeps partial input from being reformatted:
        // typing "1.5" parses to 1.5, which equals a priceTarget of 1.5, so the text is not
        // replaced by "1.50000".
        if (priceTarget != parseValue(digits, text)) {
            text = formatDecimal(digits.intValue, priceTarget)
        }
    }

    LaunchedEffect(text) {
        // This also runs on first composition, so onChange fires once with the initial parsed
        // text.
        onChange(parseValue(digits, text))
    }

    // Keyed on priceTarget so the lambda steps from the current target rather than a stale
    // captured one.
    val source: (Source) -> Unit = remember(priceTarget) {
        {
            when (it) {
                is Source.Empty -> {
                    // The format-then-parse round trip removes floating-point noise: 1.23456 minus
                    // 0.00001 becomes "1.23455", which parses to 1.23455.
                    onChange(formatDecimal(digits.intValue, priceTarget - step.doubleValue).toDouble())
                }

                is Source.Absent -> {
                    onChange(formatDecimal(digits.intValue, priceTarget + step.doubleValue).toDouble())
                }

                is Source.TextInput -> {
                    text = it.value
                }
            }
        }
    }

    Column(
        modifier = modifier
    ) {
        TradingInputView(
            value = text,
            label = stringResource(ResourceIds2.price_alerts_target_price),
            onValueChange = source
        )

        spacerView(type = SpacerType.Fixed(AppTheme.dimensions.sectionSpacing))

        PriceAlertsHintView(
            digits.intValue,
            changeInPercent,
            currentPrice
        )
    }
}

/**
 * Empty or unparsable text becomes 0.0, and negatives are clamped to 0.0, so "abc" and "-3" both
 * give 0.0.
 */
private fun parseValue(digits: MutableIntState, value: String): Double {
    val v = value.toDoubleOrNull() ?: 0.0
    return formatDecimal(digits.intValue, v.coerceIn(0.0, Double.MAX_VALUE)).toDouble()
}

private fun formatDecimal(digits: Int, v: Double) = String.format(Locale.US, "%.${digits}f", v)

/**
 * The sign is added by hand and formatAmount gets only the absolute value, so zero shows no sign.
 */
private fun formatChangePercent(value: Double): String {
    val sign = when {
        value > 0.0 -> "+"
        value < 0.0 -> "-"
        else -> ""
    }

    return sign + (abs(value)).formatAmount() + "%"
}
