/*
 * Serves as the base for form fields whose value lives in a MutableStateFlow. updateValue passes
 * new values to the optional processor. Its result listener, attached at construction, writes the
 * result back and sets the decoration's error flag. Without a processor the value is stored
 * directly. Compose reads the flow through collectAsState.
 */
package app.form.input

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import app.form.decoration.Decoration
import app.form.decoration.TextFieldState
import app.payments.processing.Processor
import app.payments.validation.ValidationResult
import app.util.createMutableState
import kotlinx.coroutines.flow.MutableStateFlow

abstract class BaseInput<T : Any>(
    initial: T? = null,
    decoration: Decoration? = TextFieldState.create(),
    val processor: Processor<T>? = null,
) : DetailsField<T> {

    private val initialDecoration: Decoration? = decoration

    open val mutableState: MutableStateFlow<T?> = createMutableState(initial)

    init {
        // Only registers the listener; decoration and mutableState are read when a result arrives,
        // not now.
        attachProcessor()
    }

    abstract override val decoration: Decoration?

    override val value: T? get() = mutableState.value

    // The pair is left out while the decoration reports an invalid state.
    override fun asPair(): Pair<String, Any>? {
            val pair = super.asPair()
            val decoration = decoration
            return if (decoration != null && !decoration.isValid()) null else pair
        }

    suspend fun collect(action: suspend (value: T?) -> Unit) {
        mutableState.collect(action)
    }

    @Composable
    fun <T> collectAsState(): State<T> =
        mutableState.collectAsState() as State<T>

    fun attachProcessor() {
        processor?.setResultListener { value, state ->
            val isEmpty = state is ValidationResult.Idle
            if (decoration?.hasMessage() == true && isEmpty) {
                decoration?.setMessage("")
            }
            decoration?.setError(!isEmpty)
            mutableState.value = value
        }
    }

    open fun updateValue(newValue: T) {
        // With no processor, or when process returns null, the value is stored as given; otherwise
        // storing is left to the result listener.
        if (processor?.process(newValue) == null) {
            mutableState.value = newValue
        }
    }
}
