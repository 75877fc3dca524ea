/*
 * Builds Material text inputs for server-described form fields inside caller-supplied
 * LinearLayouts, then validates them and collects their values into a map for submission. Each
 * added field gets a FormFieldState that holds its input, layout, compiled regex and error text.
 * addFieldsToContainer creates the views and binds these states. getFormDataOrNull walks every
 * state in insertion order to validate the fields and gather their values. States and containers
 * accumulate across calls, so one builder holds a single form built by several
 * addFieldsToContainer calls.
 */
package shop.confirm

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lanrevex.App
import com.lanrevex.model.FormField
import app.resources2.DimenIds
import app.resources2.DimenRes
import app.resources2.ResourceIds2
import app.resources2.StyleRes
import app.util2.getDimensionPixelSize
import app.util2.getColorStateListCompat
import app.util2.setMaxLength
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.widget.TextViewCompat

class FormLayoutBuilder {

    // фиксируем состояние
    private class FormFieldState(
        val field: FormField,
        val groupName: String,
        val context: Context
    ) {
        /**
         * Both views stay null until bind is called, and isValid treats a missing input as empty
         * text, so an unbound required field fails validation.
         */
        private var input: TextInputEditText? = null
        private var layout: TextInputLayout? = null
        /**
         * Null when the field has no regexp; in that case any non-blank text passes.
         */
        private var regex: Regex? = null
        private var errorMessage: String = ""

        init {
            // костомный текст ошибки
            regex = field.regexp?.let { Regex(it) }
            // Falls back to the shared validation message when no runtimeValidationError is given.
            // The text is fixed here and reused for every later error display.
            errorMessage =
                field.runtimeValidationError ?: context.getString(ResourceIds2.fieldValidationError)
        }

        fun bind(input: TextInputEditText, layout: TextInputLayout) {
            this.input = input
            this.layout = layout

            // Only required fields get the error text and the watcher, because isValid always
            // accepts optional fields.
            if (field.required) {
                layout.error = errorMessage
                // The error row starts visible only when the field arrived with a non-blank error.
                // Even then the text shown is errorMessage, not field.error itself.
                layout.isErrorEnabled = !field.error.isNullOrBlank()
                this.input?.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Clears the error as soon as the text becomes valid but never turns it
                        // on. Showing an error again is left to validateAndShowError on the next
                        // submit.
                        this@FormFieldState.layout?.takeIf { it.isErrorEnabled && isValid() }?.let {
                            it.isErrorEnabled = false
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }
                })
            }
        }


        fun getValue(): String = input?.text.toString()

        fun requestFocus() {
            input?.requestFocus()
        }

        /**
         * Example: a required field with regexp \d{5} gives false for "" or "1234" and true for
         * "12345". Regex.matches needs the whole text to match, not just a substring.
         */
        fun isValid(): Boolean {
            if (!field.required) return true
            val text = input?.text ?: ""
            if (text.isBlank()) return false
            return regex?.matches(text) ?: true
        }

        /**
         * Unlike the watcher in bind, this both shows and hides the error, so each call leaves the
         * layout in step with the current text.
         */
        fun validateAndShowError(): Boolean {
            val isValid = isValid()
            layout?.run {
                error = if (isValid) "" else errorMessage
                isErrorEnabled = !isValid
            }
            return isValid
        }
    }


    /**
     * Filled in the order fields are added. This order decides which invalid field gets focus and
     * the key order of the collected map.
     */
    private val fieldStates = mutableListOf<FormFieldState>()
    /**
     * Kept so validation can first clear focus in every container.
     */
    private val containers = mutableListOf<LinearLayout>()
    /**
     * Read while fields are added, for the top margin and the fallback error string, so callers
     * set it before addFieldsToContainer.
     */
    var context: Context = App.getContext()

    private fun applyTextInputStyle(layout: TextInputLayout) {

        layout.setHintTextAppearance(StyleRes.formFieldTextAppearance)
        layout.setHelperTextTextAppearance(StyleRes.formFieldTextAppearance)
        layout.setErrorTextAppearance(StyleRes.formFieldTextAppearance)
        layout.setBoxStrokeColorStateList(layout.context.getColorStateListCompat(DimenIds.fieldStrokeColor))
        layout.setErrorTextColor(layout.context.getColorStateListCompat(DimenIds.fieldErrorColor))
        layout.setHelperTextColor(layout.context.getColorStateListCompat(DimenIds.fieldHintColor))
    }

    /**
     * Fields with a blank name are skipped, since the name becomes both the view tag and the key
     * in the collected data. A fieldGroup of "" puts the values at the top level of the result;
     * any other value nests them under that key.
     */
    fun addFieldsToContainer(
        container: LinearLayout,
        fields: Collection<FormField>,
        fieldGroup: String
    ) {
        // One params object is shared by every layout added in this call.
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                0,
                context.getDimensionPixelSize(DimenRes.formFieldTopMargin),
                0,
                0
            )
        }

        val editLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(0, 0, 0, 0)
        }

        for (field in fields) {
            if (field.name.isBlank()) continue
            val fieldState = FormFieldState(field, fieldGroup, context)
            // The input is created from the layout's themed context, so it inherits the same
            // text-input theme.
            val layout = TextInputLayout(
                ContextThemeWrapper(
                    container.context,
                    StyleRes.textInputLayoutTheme
                )
            )
            val input = TextInputEditText(layout.context)

            layout.layoutParams = layoutParams
            layout.isErrorEnabled = false
            layout.isHintEnabled = true
            layout.helperText = field.hint

            // Read-only fields stay visible but are disabled and unfocusable; they are still
            // validated and collected.
            layout.isEnabled = !field.readOnly
            applyTextInputStyle(layout)

            layout.setHintTextColor(layout.getColorStateListCompat(DimenIds.fieldHintColor))

            input.layoutParams = editLayoutParams
            input.hint = field.placeholder ?: field.title
            input.tag = field.name
            input.setSingleLine(true)
            input.setText(field.value)
            input.isEnabled = !field.readOnly
            input.isFocusable = !field.readOnly
            inputTypeFor(field)?.let { input.inputType = it }
            // For postal codes the mask only sets the length limit: a 6-character mask caps input
            // at 6 characters, whatever those characters are.
            if (field.type == "address_postal_code") {
                field.mask?.let { input.setMaxLength(it.length) }
            }
            // applies the input's text appearance
            TextViewCompat.setTextAppearance(input, StyleRes.formInputTextAppearance)
            layout.addView(input)

            container.addView(layout)
            // Bound after setText, so the initial value does not pass through the watcher.
            fieldState.bind(input, layout)
            fieldStates.add(fieldState)
        }
        containers.add(container)
    }

    private fun inputTypeFor(field: FormField): Int? = when (field.type) {
        "phone" -> InputType.TYPE_CLASS_PHONE
        "address_postal_code" -> InputType.TYPE_CLASS_NUMBER
        else -> null
    }


    /**
     * Returns the validity flag together with the map, which is built even when a field fails.
     */
    private fun validateAndCollect(): Pair<Boolean, HashMap<String, Any>> {
        val result = LinkedHashMap<String, Any>()
        val grouped = LinkedHashMap<String, LinkedHashMap<String, Any>>()
        var allValid = true

        // Clearing focus first lets requestFocus below move to the first invalid field.
        for (container in containers) container.clearFocus()

        for (field in fieldStates) {
            val isValid = field.isValid()
            // allValid stays true only until the first failure, so only the first invalid field in
            // fieldStates takes focus.
            if (allValid && !isValid) field.requestFocus()
            allValid = allValid && isValid
            // Runs for every field, not only up to the first failure, so all errors show at once.
            field.validateAndShowError()

            val gname = field.groupName
            if (gname.isBlank()) {
                result[field.field.name] = field.getValue()
            } else {
                if (!grouped.containsKey(gname)) grouped[gname] = LinkedHashMap()
                grouped[gname]?.set(field.field.name, field.getValue())
            }
        }

        // Groups are appended after all ungrouped keys. Example: fields name and phone with group
        // "", plus city and zip with group "addressParts", give {name, phone, addressParts: {city,
        // zip}}. A top-level field named like a group would be replaced by the group map.
        for ((groupName, fieldMap) in grouped) {
            result[groupName] = fieldMap
        }

        return Pair(allValid, result)
    }

    /**
     * Null means at least one field failed; by then the errors are shown and focus has moved.
     */
    fun getFormDataOrNull(): HashMap<String, Any>? {
        val (isValid, data) = validateAndCollect()
        return if (isValid) data else null
    }

}
