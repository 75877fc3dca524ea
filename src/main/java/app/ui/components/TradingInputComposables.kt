/*
 * Provides preview composables for TradingInputView in which two inputs share one remembered
 * amount string, so a change in either shows in both. Each onValueChange parses the current amount
 * as a Double, using 0.0 if it does not parse. Source.Absent adds one step, Source.Empty subtracts
 * one, Source.TextInput stores the typed text as it is, and any other intent is ignored. The
 * second input also sets incrementDisabled and decrementDisabled. surfacePreviewLambda wraps the
 * input preview in a Surface.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import java.util.Locale
import kotlin.math.pow

object TradingInputComposables {
    val inputPreviewLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // remember keeps the amount across recompositions, and it is held as a string so that
            // typed text is kept exactly as entered.
            val amountState = remember { mutableStateOf("0.2343") }

            val onSourceChanged: (String) -> Unit = remember {
                { newValue: String ->
                    amountState.value = newValue
                }
            }

            // The precision sets both the step size and the number of decimals written back: with
            // 4, the step is 10^-4, which is 0.0001.
            val brandPrecision: Int = 4
            val step = 10.0.pow(-brandPrecision)

            TradingInputView(
                value = amountState.value,
                onValueChange = { intent ->
                    val current = amountState.value.toDoubleOrNull() ?: 0.0
                    when (intent) {
                        is Source.Absent -> {
                            val newValue = current + step
                            amountState.value = String.format(Locale.ROOT, "%.${brandPrecision}f", newValue)
                        }
                        is Source.Empty -> {
                            // Nothing stops the value at zero: decrementing 0.0000 gives -0.0001.
                            val newValue = current - step
                            amountState.value = String.format(Locale.ROOT, "%.${brandPrecision}f", newValue)
                        }
                        is Source.TextInput -> {
                            // Typed text is stored without checks; if it does not parse, the next
                            // step starts from 0.0.
                            amountState.value = intent.value
                        }
                        else -> {}
                    }
                },
                label = "Without limits",
            )

            // This input reads the same state as the first one, so both always show the same
            // amount.
            val totalAmountState = amountState.value

            TradingInputView(
                value = totalAmountState,
                onValueChange = { intent ->
                    val current = amountState.value.toDoubleOrNull() ?: 0.0
                    when (intent) {
                        is Source.Absent -> {
                            val newValue = current + step
                            amountState.value = String.format("%.${brandPrecision}f", newValue)
                        }
                        is Source.Empty -> {
                            val newValue = current - step
                            amountState.value = String.format("%.${brandPrecision}f", newValue)
                        }
                        is Source.TextInput -> {
                            amountState.value = intent.value
                        }
                        else -> {}
                    }
                },
                label = "Disabled increase and decrease",
                incrementDisabled = true,
                decrementDisabled = true,
            )
        }
    }

    /**
     * The Surface gives the preview a themed background behind the inputs.
     */
    val surfacePreviewLambda: @Composable () -> Unit = {
        Surface(content = inputPreviewLambda)
    }
}
