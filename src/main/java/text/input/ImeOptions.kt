package text.input

import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PlatformImeOptions

/**
 * Options of which actions the input method is asked to perform.
 * @param singleLine Whether the text field should be single line.
 * @param capitalization Capitalization for the text field.
 * @param autoCorrect Whether the keyboard should enable auto correct feature or not.
 * @param keyboardType Keyboard Type that will be used for the input.
 * @param imeAction IME action requested from the input method.
 * @param platformImeOptions Platform specific IME option that will be passed down to platform code.
 */
data class ImeOptions constructor(
    val singleLine: Boolean = false,
    val capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    val autoCorrect: Boolean = true,
    val keyboardType: KeyboardType = KeyboardType.Text,
    val imeAction: ImeAction = ImeAction.Default,
    val platformImeOptions: PlatformImeOptions? = null
) {
    /**
     * Shared instance built from every constructor default; as a data class, ImeOptions compares
     * by value, so check defaults with == rather than identity.
     */
    companion object {
        /** Default ImeOptions */
        val Default = ImeOptions()
    }
}
