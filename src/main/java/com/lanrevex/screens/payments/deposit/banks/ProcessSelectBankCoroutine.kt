/*
 * Requests deposit bank details for the chosen bank, using LocalNotifyView's bank code, and stores
 * the payment proof example URL on LocalNotifyView. The request sits between two tasks queued on
 * the fragment that show and then hide the activity's progress indicator. Any failure, including a
 * failed Result surfaced by getOrThrow, sets the URL to null and is logged instead of rethrown.
 */
package com.lanrevex.screens.payments.deposit.banks

import android.util.Log
import app.payments.DepositMethodsFragment

class ProcessSelectBankCoroutine(
    private val fragment: DepositMethodsFragment,
    private val billingAddress: String,
    private val localNotifyView: LocalNotifyView,
    private val bankName: String
) {
    suspend fun run() {
        try {
            fragment.addTask {
                fragment.appActivity?.setProgressVisible(true)
            }
            val depositBankDetails = fragment.apiHelper.depositBankDetails(
                hashMapOf(
                    "billingAddress" to billingAddress,
                    "paysystemCode" to localNotifyView.getBankCode(),
                    "bankName" to bankName,
                )
            ).getOrThrow()
            localNotifyView.paymentProofExampleUrl = depositBankDetails.paymentProofExampleUrl
        } catch (e: Throwable) {
            // Resetting the URL here ensures a failed lookup never leaves the URL from a
            // previously selected bank in place.
            localNotifyView.paymentProofExampleUrl = null
            Log.e("processSelectBank", "Error during API call", e)
        } finally {
            fragment.addTask {
                fragment.appActivity?.setProgressVisible(false)
            }
            // Because this is in finally, clientBank is recorded and the progress indicator is
            // hidden whether the request succeeded or failed.
            fragment.router.attributes
                .put("clientBank", bankName)
        }
    }
}
