/*
 * Handles each edit of an amount field. It writes the amount and the selected currency's name into
 * the deposit view, refreshes its currency labels and balance underline, and rebuilds transfer
 * types once details are loaded.
 */
package com.lanrevex.screens.payments.deposit.banks

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class AmountTextWatcher(private val view: TextView, private val bankView: BankDepositView) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        val id = view.id
        val amount = s.toString()
        val answer = bankView.depositPaymentsAnswer
        val currency = answer.currencies?.get(bankView.currentCurrencyIndex)
        // Empty or non-integer text, such as "12.5", counts as 0 for filtering, while the raw text
        // is still shown.
        val intAmount = amount.toIntOrNull() ?: 0
        bankView.binding.textFour.text = "$amount ${currency?.name}"

        bankView.updateCurrencyLabels()
        bankView.setUpUnderLineBalance(currency)
        // Transfer types are redrawn only when filterTransferTypes reports true.
        bankView.detailsAnswer?.let { detailsAnswer ->
            if (bankView.filterTransferTypes(intAmount, detailsAnswer)) bankView.setupTransferTypes(detailsAnswer)
        }
    }
}
