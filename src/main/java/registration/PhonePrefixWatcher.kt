package registration

import android.text.Editable
import android.text.TextWatcher

/**
 * Watches the phone field while it has no country mask: every change looks the country up again
 * from the typed phone code.
 */
class PhonePrefixWatcher(private val fragment: AbstractCreateUserFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        fragment.onPhoneChanged(s)
    }
}
