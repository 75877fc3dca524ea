package app.form.input

import androidx.compose.ui.text.input.KeyboardType
import app.form.decoration.TextFieldState
import app.payments.processing.Processor
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * A free-text field: typed text longer than maxLength is dropped, the rest is shown and becomes
 * the value (through the processor when there is one).
 */
open class BaseActionInput(
    override val coroutineContext: CoroutineContext,
    override val decoration: TextFieldState = TextFieldState.create(),
    processor: Processor<String>? = null,
    override val requestKey: String = "",
    override val detailsKey: String = "",
    val maxLength: Int = Int.MAX_VALUE,
    val keyboardType: KeyboardType = KeyboardType.Text,
) : TextInput<String>(null, decoration, processor), CoroutineScope {

    override fun onTextChanged(change: String) {
        if (change.length > maxLength) return
        updateText(change)
        updateValue(change)
    }
}
