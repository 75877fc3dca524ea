/*
 * Each watcher clears a registration field's error through the fragment's clearError, given the
 * TextInputLayout chosen at construction. The subclasses pick that layout from the sign-up
 * binding.
 */
package registration

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.lanrevex.databinding.FragmentSignUpAccountBinding

/**
 * Clears the error under a registration field as soon as its text changes.
 */
open class FieldErrorWatcher(
    private val field: EditText,
    private val fragment: AbstractCreateUserFragment,
    private val layout: TextInputLayout
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Only the final text matters, so the other two callbacks stay empty. Text set while the field
     * lacks focus, for example from code, leaves the error shown.
     */
    override fun afterTextChanged(s: Editable?) {
        if (field.hasFocus()) fragment.clearError(layout)
    }
}

/**
 * The layout always comes from the binding, whatever EditText is passed.
 */
class AddressTextWatcher(field: EditText, fragment: AbstractCreateUserFragment, binding: FragmentSignUpAccountBinding) :
    FieldErrorWatcher(field, fragment, binding.tlAddress)

class CityTextWatcher(field: EditText, fragment: AbstractCreateUserFragment, binding: FragmentSignUpAccountBinding) :
    FieldErrorWatcher(field, fragment, binding.tlCity)
