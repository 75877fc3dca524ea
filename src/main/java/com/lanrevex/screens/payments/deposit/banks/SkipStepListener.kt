/*
 * Routes a dialog result. Only a result whose string form is exactly skipThisStep submits the
 * deposit form directly. Every other result, including null (which becomes "null"), opens the
 * proof picker.
 */
package com.lanrevex.screens.payments.deposit.banks

import app.base.DialogResultListener

class SkipStepListener(
    private val localNotifyView: LocalNotifyView
) : DialogResultListener {
    override fun onResult(result: Any?, extra: Any?) {
        if (result.toString() == "skipThisStep") {
            localNotifyView.submitDepositForm()
        } else {
            localNotifyView.launchProofPicker()
        }
    }
}
