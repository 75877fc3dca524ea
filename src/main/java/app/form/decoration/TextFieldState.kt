package app.form.decoration

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A text field's decoration: the message is its error text, shown only while errorVisible is set.
 */
class TextFieldState(
    val label: String = "",
    isError: Boolean = false,
    errorText: String = "",
    isErrorVisible: Boolean = false,
) : FieldChangeListener(isError, errorText) {

    companion object {
        fun create() = TextFieldState()
    }

    val errorVisible = MutableStateFlow(isErrorVisible)

    /**
     * A null text clears the message.
     */
    fun setErrorText(text: String?) {
        setMessage(text.orEmpty())
    }

    override fun label(): String = label

    fun setErrorVisible(visible: Boolean) {
        errorVisible.value = visible
    }

    @Composable
    fun isErrorState() = error.collectAsState()

    @Composable
    fun helperState() = message.collectAsState()
}
