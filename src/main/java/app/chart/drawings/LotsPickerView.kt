/*
 * Renders a lots picker: minus and plus buttons around a numeric text field, all driven by a lots
 * value the caller owns. The buttons compute the next value with stepDownLots or stepUpLots and
 * report it tagged BUTTONS. The text field keeps its own text, parses each edit and reports it
 * tagged KEYBOARD. Both paths send values out through onLotsChange and expect them back as the new
 * lots. Validity against the range from ChartDefaults.scale to 50.0 goes out through
 * onValidationChange.
 */
package app.chart.drawings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens
import app.util2.AppConfig2
import app.util2.lotsToUnits
import com.lanrevex.customs.LotsPicker
import java.util.Locale
import java.util.regex.Pattern

@Composable
fun LotsPickerView(
    modifier: Modifier = Modifier,
    lots: Double,
    onLotsChange: (Double, LotsPicker.InputMethod) -> Unit,
    onValidationChange: (Boolean) -> Unit
) {
    // Keyed on lots, so both flags are rebuilt for each new value. Minus turns off at exactly
    // ChartDefaults.scale and plus at exactly 50.0.
    val isMinusEnabled = remember(lots) { mutableStateOf(lots > ChartDefaults.scale) }
    val isPlusEnabled = remember(lots) { mutableStateOf(lots < 50.0) }

    // Both ends of the range count as valid here, although the buttons turn off at those same
    // ends.
    LaunchedEffect(lots) {
        onValidationChange(lots >= ChartDefaults.scale && lots <= 50.0)
    }

    Surface(
        modifier = modifier.height(56.dp),
        shape = RoundedCornerShape(4.dp),
        color = ColorTokens.inputBackground(MaterialTheme.colors)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            IconButton(
                onClick = { onLotsChange(stepDownLots(lots), LotsPicker.InputMethod.BUTTONS) },
                enabled = isMinusEnabled.value,
                modifier = Modifier.fillMaxHeight().size(40.dp)
            ) {
                Icon(
                    imageVector = Icons.Filled.Remove,
                    contentDescription = "Decrease lots",
                    tint = ColorTokens.textPrimary(MaterialTheme.colors)
                )
            }

            LotsTextField(
                modifier = Modifier.weight(1f),
                lots = lots,
                onLotsChange = { onLotsChange(it, LotsPicker.InputMethod.KEYBOARD) },
                onValidationChange = onValidationChange
            )

            IconButton(
                onClick = { onLotsChange(stepUpLots(lots), LotsPicker.InputMethod.BUTTONS) },
                enabled = isPlusEnabled.value,
                modifier = Modifier.fillMaxHeight().size(40.dp)
            ) {
                Icon(
                    imageVector = Icons.Filled.Add,
                    contentDescription = "Increase lots",
                    tint = ColorTokens.textPrimary(MaterialTheme.colors)
                )
            }
        }
    }
}

@Composable
private fun LotsTextField(
    modifier: Modifier = Modifier,
    lots: Double,
    onLotsChange: (Double) -> Unit,
    onValidationChange: (Boolean) -> Unit
) {
    // Holds the text and caret locally so partial input such as "1." survives recomposition. It is
    // seeded from lots only once.
    var textFieldValue = remember { mutableStateOf(lots.toTextFieldValue()) }

    // Rewrites the text only when it no longer parses to the incoming lots. So text typed as "1.5"
    // stays as typed, not reformatted to "1.50", when the caller echoes 1.5 back.
    LaunchedEffect(lots) {
        if (textFieldValue.value.text.toDoubleOrNull() != lots) {
            textFieldValue.value = lots.toTextFieldValue()
        }
    }

    // Keyed on the whole TextFieldValue, so caret moves rerun it as well as text edits. It also
    // runs once on first composition.
    LaunchedEffect(textFieldValue.value) {
        val newLots = textFieldValue.value.text.toDoubleOrNull() ?: 0.0
        val isValid = newLots >= ChartDefaults.scale && newLots <= 50.0
        // Text that fits the lots pattern is forwarded even when out of range: "60" sends 60.0
        // with validity false. Text that does not fit is only flagged invalid, and lots keeps its
        // last value.
        if (textFieldValue.value.text.isValidLots()) {
            onValidationChange(isValid)
            onLotsChange(newLots)
        } else {
            onValidationChange(false)
        }
    }

    BasicTextField(
        value = textFieldValue.value,
        onValueChange = { textFieldValue.value = it },
        modifier = modifier,
        textStyle = MaterialTheme.typography.body1.copy(
            color = ColorTokens.textPrimary(MaterialTheme.colors),
            textAlign = TextAlign.Center
        ),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
        singleLine = true,
        cursorBrush = SolidColor(MaterialTheme.colors.primary),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier.padding(12.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                innerTextField()
            }
        }
    )
}

/**
 * Works in integer units from lotsToUnits, and dividing by 100.0 treats a unit as a hundredth of a
 * lot. An unaligned value rises to the next step multiple; an aligned one rises a full step. With
 * a 5-unit step, 0.12 gives 0.15 and 0.15 gives 0.20. Nothing here clamps to the picker range.
 */
fun stepUpLots(lots: Double): Double {
    val step = lotsToUnits(AppConfig2.lotStep)
    val delta = lotsToUnits(lots) % step
    return lots + if (delta != 0) (step - delta) / 100.0 else step / 100.0
}

/**
 * Mirror of stepUpLots: with a 5-unit step, 0.12 drops to 0.10 and 0.10 drops to 0.05.
 */
fun stepDownLots(lots: Double): Double {
    val step = lotsToUnits(AppConfig2.lotStep)
    val delta = lotsToUnits(lots) % step
    return lots - (if (delta != 0) delta else step) / 100.0
}

private fun Double.toTextFieldValue(): TextFieldValue {
    val text = String.format(Locale.US, "%.2f", this.toFloat())
    return TextFieldValue(text = text, selection = TextRange(text.length))
}

/**
 * Matches the whole string: one or two digits, an optional '.', then up to two digits. So "1." and
 * "12.34" pass, while ".5", "1,5" and "" fail.
 */
private fun String.isValidLots(): Boolean {
    val regex = "(\\d{1,2}\\.?\\d{0,2})"
    val pattern = Pattern.compile(regex)
    return pattern.matcher(this).matches()
}
