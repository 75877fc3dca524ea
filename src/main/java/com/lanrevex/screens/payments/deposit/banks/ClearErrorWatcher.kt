/*
 * Resets the error on the UPI form's sender account layout each time the watched text finishes
 * changing. It stores nothing and ignores the text itself, so any edit, including deleting
 * everything, removes the message.
 */
package com.lanrevex.screens.payments.deposit.banks

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import app.ui.binding.UpiFormBinding

class ClearErrorWatcher(
    private val view: TextView,
    private val binding: UpiFormBinding
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) {
        binding.tilSenderAccount.let {
            it.error = null
        }
    }
}
