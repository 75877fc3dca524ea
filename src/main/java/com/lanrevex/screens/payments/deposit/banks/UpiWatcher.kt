/*
 * Copies the UPI field's text into the router's shared attributes under the key upi after each
 * edit, overwriting the previous value. Unlike the bank field watchers, it leaves any field error
 * as it is.
 */
package com.lanrevex.screens.payments.deposit.banks

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class UpiWatcher(
    private val view: TextView,
    private val localNotifyView: LocalNotifyView
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        (localNotifyView.fragment).router.attributes
            .put("upi", s.toString())
    }
}
