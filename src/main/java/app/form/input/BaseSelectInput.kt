package app.form.input

import app.form.decoration.Decoration
import app.form.decoration.TextFieldState
import app.payments.processing.Processor
import app.util.createMutableState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A field whose value is one of options; state holds the selection and is shared when given.
 */
open class BaseSelectInput<T : Any>(
    initial: T? = null,
    open val state: MutableStateFlow<T?> = createMutableState(initial),
    override val decoration: Decoration? = TextFieldState.create(),
    open var options: List<T> = emptyList(),
    processor: Processor<T>? = null,
) : BaseInput<T>(initial, decoration, processor) {

    override val mutableState: MutableStateFlow<T?>
        get() = state

    fun add(option: T) {
        options = options + option
    }
}
