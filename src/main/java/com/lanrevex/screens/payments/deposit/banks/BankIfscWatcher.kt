/*
 * After each edit, copies the IFSC field's text into the router's shared attributes under
 * bankIfsc, replacing any earlier value. It then resets the IFSC layout's error, so a message from
 * an earlier check disappears once the user types.
 */
package com.lanrevex.screens.payments.deposit.banks

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import app.ui.binding.BankFormBinding

class BankIfscWatcher(
    private val view: TextView,
    private val localNotifyView: LocalNotifyView,
    private val binding: BankFormBinding
) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        (localNotifyView.fragment).router.attributes
            .put("bankIfsc", s.toString())

        binding.tilIfsc.let {
            it.error = null
        }
    }
}
