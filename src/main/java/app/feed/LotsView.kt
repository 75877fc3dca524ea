/*
 * Composable lot-size field that keeps the typed text separate from the committed value. Edits
 * change only the text. After two quiet seconds the text is parsed, clamped to min..max, rounded
 * to the step's decimals and reported through onValueChange, while the step buttons report a new
 * value at once.
 */
package app.feed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources2.ResourceIds2
import app.ui.components.Source
import app.ui.components.TradingInputView
import kotlinx.coroutines.delay
import java.util.Locale

@Composable
fun LotsView(
    modifier: Modifier = Modifier,
    min: Double = 0.01,
    max: Double = 50.0,
    step: Double = 0.01,
    value: Double = 0.01,
    onValueChange: (Double) -> Unit = {}
) {
    // Number of decimal places is taken from the step, e.g. 0.01 -> 2
    val decimals by remember(step) { mutableStateOf(step.toString().split(".")[1].length) }

    val textState = remember { mutableStateOf(value.formatForDisplay(decimals)) }

    LaunchedEffect(value) {
        textState.setText(value.formatForDisplay(decimals))
    }

    // Typed text is applied after a pause of 2 seconds
    LaunchedEffect(textState.getText()) {
        delay(2000)
        val newValue = textState.getText().parseAndClamp(min, max, decimals)
        onValueChange(newValue)
        textState.setText(newValue.formatForDisplay(decimals))
    }

    val onEvent: (Source) -> Unit = remember(value) {
        { event ->
            when (event) {
                is Source.TextInput -> textState.setText(event.value)
                is Source.Absent -> onValueChange(value.plus(step).coerceIn(min, max).formatForDisplay(decimals).toDouble())
                is Source.Empty -> onValueChange(value.minus(step).coerceIn(min, max).formatForDisplay(decimals).toDouble())
            }
        }
    }

    TradingInputView(
        value = textState.getText(),
        label = stringResource(ResourceIds2.lot_size),
        modifier = modifier,
        onValueChange = onEvent,
        incrementDisabled = value >= max,
        decrementDisabled = value <= min
    )
}

fun Double.formatForDisplay(decimals: Int): String {
    return String.format(Locale.US, "%.${decimals}f", this)
}

fun String.parseAndClamp(min: Double, max: Double, decimals: Int): Double {
    // Unparsable text falls back to min. For example, with min 0.01, max 50 and 2 decimals, "75"
    // gives 50.0 and "abc" gives 0.01.
    val rawValue = toDoubleOrNull() ?: return min
    return rawValue.coerceIn(min, max).formatForDisplay(decimals).toDouble()
}

private fun MutableState<String>.getText() = value
private fun MutableState<String>.setText(value: String) {
    this.value = value
}
