/*
 * Base for the labeled inputs: label is kept in the layout's hint and name in the view tag, and
 * addEditView inserts an edit view at full width.
 */
package app.ui.input

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputLayout

abstract class LabeledTextInput(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : TextInputLayout(context, attrs, defStyleAttr) {

    /**
     * With no hint set the getter returns "null", and name behaves the same for an unset tag.
     */
    var label: String
        get() = hint.toString()
        set(value) {
            hint = value
        }

    var name: String
        get() = tag.toString()
        set(value) {
            tag = value
        }

    fun addEditView(editTextView: EditText) {
        addView(
            editTextView,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
        )
    }
}
