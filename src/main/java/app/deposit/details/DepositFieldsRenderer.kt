package app.deposit.details

import android.view.ViewGroup
import app.deposit.payments.LayoutParamsUtils
import app.ui.input.DropdownField
import app.ui.input.EditTextField
import com.lanrevex.model.deposits.DepositField

/**
 * Adds one input per deposit form field to a container. A field with values becomes a dropdown of
 * the labels listed for the current currency, and picking one reports its option key; any other
 * field becomes a text input that reports every edit. [onFieldEndIconClick] gets the field's name
 * when the user leaves a filled text field or picks an option.
 */
class DepositFieldsRenderer(
    private val fields: List<DepositField>,
    private val onChanged: (name: String, text: String) -> Unit,
    private val onFieldEndIconClick: (name: String) -> Unit = {},
) {

    fun render(containerLayout: ViewGroup, currencyFieldName: String) {
        for (field in fields) {
            val options = field.values?.let { it[currencyFieldName] ?: emptyMap() }
            val input = if (options != null) {
                val keys = options.keys.toList()
                DropdownField(containerLayout.context).apply {
                    setValues(options.values.toTypedArray())
                    onItemSelectedAction = { position ->
                        onChanged(field.name, keys[position])
                        onFieldEndIconClick(field.name)
                    }
                }
            } else {
                EditTextField(containerLayout.context, options = field.options).apply {
                    onTextChangedAction = { text -> onChanged(field.name, text) }
                    onFocusChangedAction = { focused ->
                        if (!focused && textInput.text?.isNotEmpty() == true) onFieldEndIconClick(field.name)
                    }
                }
            }
            input.name = field.name
            input.label = field.label
            containerLayout.addView(input, LayoutParamsUtils.createBottomSpacedParams())
        }
    }
}
