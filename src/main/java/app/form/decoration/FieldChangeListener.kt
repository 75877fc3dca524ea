package app.form.decoration

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The plain decoration: follows the field's changes through its error flag and message.
 */
open class FieldChangeListener(
    isError: Boolean = false,
    message: String = "",
) : Decoration {

    val error = MutableStateFlow(isError)

    val message = MutableStateFlow(message)

    override fun hasError(): Boolean = error.value

    override fun setError(isError: Boolean) {
        error.value = isError
    }

    override fun hasMessage(): Boolean = message.value.isNotEmpty()

    override fun setMessage(message: String) {
        this.message.value = message
    }
}
