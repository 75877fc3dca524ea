/*
 * A labeled single-line text input whose every text change clears the shown error and passes the
 * new text to onTextChangedAction, while focus changes go to onFocusChangedAction.
 */
package app.ui.input

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import app.resources.ColorAttrs
import app.resources2.StyleRes
import com.google.android.material.textfield.TextInputEditText
import com.lanrevex.model.deposits.FieldOption

class EditTextField(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = ColorAttrs.editTextFieldStyle,
    options: FieldOption? = null,
) : LabeledTextInput(ContextThemeWrapper(context, StyleRes.textInputOverlay), attrs, defStyleAttr) {

    /**
     * Both callbacks are optional and are simply skipped while unset.
     */
    var onTextChangedAction: ((text: String) -> Unit)? = null
    var onFocusChangedAction: ((isFocused: Boolean) -> Unit)? = null

    // Created with the themed context of the layout, not the raw constructor context
    val textInput = TextInputEditText(this.context).also {
        it.isSingleLine = true
        it.maxLines = 1
        // Numeric keyboard only when options exist and ask for it; with null options the default
        // text input type stays.
        if (options?.isNumber == true) {
            it.inputType = InputType.TYPE_CLASS_NUMBER
        }
        it.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Also runs for programmatic edits, so clearText reports an empty string to
            // onTextChangedAction and clears the error.
            override fun afterTextChanged(s: Editable?) {
                val v = s.toString()
                error = ""
                onTextChangedAction?.invoke(v)
            }
        })
        it.setOnFocusChangeListener(::onFocusChanged)
        addEditView(it)
    }

    private fun onFocusChanged(v: View?, hasFocus: Boolean) {
        onFocusChangedAction?.invoke(hasFocus)
    }

    fun clearText() {
        textInput.text?.clear()
    }
}
