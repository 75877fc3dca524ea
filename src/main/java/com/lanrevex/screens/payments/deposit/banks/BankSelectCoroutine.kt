/*
 * Fetches the chosen bank's deposit details and queues each UI step on the fragment through
 * addTask instead of touching views here: start loading, send the request, show the details or the
 * error, then stop loading.
 */
package com.lanrevex.screens.payments.deposit.banks

import kotlinx.coroutines.CoroutineScope
import app.payments.DepositMethodsFragment

// Loads the details of the selected bank and shows them; failures are reported as field errors.
internal class BankSelectCoroutine(
    private val fragment: DepositMethodsFragment,
    private val billingAddress: String,
    private val bankDepositView: BankDepositView,
    private val bankName: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        try {
            fragment.addTask(BankSelectStartLoading(fragment))

            // getOrThrow rethrows a failed result, so a failed request takes the same error path
            // as any other thrown error.
            val answer = fragment.apiHelper.depositBankDetails(hashMapOf<String, Any>(
                "billingAddress" to billingAddress,
                "paysystemCode" to bankDepositView.depositPaymentsAnswer.code,
                "bankName" to bankName
            )).getOrThrow()

            fragment.addTask(BankSelectShowDetails(bankDepositView, answer))

        } catch (e: Throwable) {
            fragment.addTask(BankSelectShowError(fragment, e))
        } finally {
            // Queued in finally, so progress is hidden after success and failure alike.
            fragment.addTask(BankSelectStopLoading(fragment))
        }
    }
}
