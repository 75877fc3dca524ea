/*
 * A labeled, read-only dropdown input: setValues fills a list adapter, and a tap on an entry
 * clears the shown error and forwards its position to onItemSelectedAction. setSelectedValue and
 * clearText set the displayed text directly.
 */
package app.ui.input

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.view.ContextThemeWrapper
import app.resources2.AttrIds
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.StyleRes
import com.google.android.material.textfield.MaterialAutoCompleteTextView

class DropdownField(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.dropdownFieldStyle,
) : LabeledTextInput(ContextThemeWrapper(context, StyleRes.textInputOverlay), attrs, defStyleAttr) {

    var onItemSelectedAction: ((position: Int) -> Unit)? = null

    // Read-only dropdown: typing is disabled, values come from the adapter
    val autoCompleteView = MaterialAutoCompleteTextView(this.context).also {
        // No input type and no key listener, so the keyboard cannot edit the text; only a list
        // pick or the setters change it.
        it.inputType = InputType.TYPE_NULL
        it.keyListener = null
        it.setOnItemClickListener(::onItemSelected)
        addEditView(it)
        it.setDropDownBackgroundResource(DrawableIds.shape_dropdown_background)
    }

    private fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        error = ""
        onItemSelectedAction?.invoke(position)
    }

    fun clearText() {
        autoCompleteView.setText("")
    }

    /**
     * Uses toString, the same text ArrayAdapter shows for each entry by default.
     */
    fun setSelectedValue(value: Any) {
        autoCompleteView.setText(value.toString())
    }

    fun setValues(values: Array<out Any>) {
        val adapter = ArrayAdapter(context, LayoutIds.list_item_dropdown, values)
        autoCompleteView.setAdapter(adapter)
    }
}
