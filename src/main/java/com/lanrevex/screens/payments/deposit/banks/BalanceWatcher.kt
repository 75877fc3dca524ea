/*
 * Redraws the balance underline after every edit to the watched text. It reads the currently
 * selected currency from the deposit answer and passes it to LocalNotifyView, so the underline
 * always reflects the current currency index.
 */
package com.lanrevex.screens.payments.deposit.banks

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class BalanceWatcher(
    private val view: TextView,
    private val localNotifyView: LocalNotifyView
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // When currencies is null, the safe call makes currencyItem null, and
        // setUpUnderLineBalance is still called with that null.
        val currencyItem =
            localNotifyView.depositPaymentsAnswer.currencies?.get(localNotifyView.currentCurrencyIndex)
        localNotifyView.setUpUnderLineBalance(currencyItem)
    }
}
