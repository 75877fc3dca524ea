package app.form.input

import androidx.compose.runtime.mutableStateOf
import app.form.decoration.TextFieldState
import app.payments.processing.Processor
import app.util.createMutableState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Unless given, state starts holding the initial selection.
 */
class SelectInput2(
    initial: String?,
    override val state: MutableStateFlow<String?> = initial.createMutableState(),
    override val decoration: TextFieldState,
    override var options: List<String>,
    override val requestKey: String = "",
    override val detailsKey: String = "",
    processor: Processor<String>? = null
) : BaseSelectInput(initial, decoration = decoration, options = options, processor = processor) {

    /**
     * Empty companion object so extension factories can be declared on it.
     */
    companion object {}

    private val errorState = mutableStateOf("")

    /**
     * Options are not checked here, so any string is passed to updateValue.
     */
    fun selectOption(option: String) {
        updateValue(option)
    }

}
