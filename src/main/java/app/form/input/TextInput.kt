/*
 * Base for text-typed inputs. It keeps the shown string in a state flow for Compose and turns each
 * change into a typed value through the processor.
 */
package app.form.input

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.form.decoration.TextFieldState
import app.payments.processing.Processor
import app.util.createMutableState
import kotlinx.coroutines.flow.MutableStateFlow

abstract class TextInput<T : Any>(
    initial: T?,
    override val decoration: TextFieldState,
    processor: Processor<T>?
) : BaseInput<T>(initial, decoration, processor) {
    private val textState : MutableStateFlow<String> = createMutableState("")

    private var currentText : String = ""

    @Composable
    fun collectTextAsState() = textState.collectAsState()

    /**
     * A change is kept only if the processor accepts it and parse returns non-null; otherwise the
     * shown text stays as it was. With no processor, every change is ignored.
     */
    open fun onTextChanged(change: String) {
        if (processor?.isValid(change) == true) {
            val value = processor.parse(change)
            if (value != null) {
                updateText(change)
                processor.process(value)
            }
        }
    }

    /**
     * Sets the shown text only; the typed value is left untouched.
     */
    fun updateText(value: String) {
        textState.value = value
        currentText = value
    }

}
