/*
 * Sends the deposit request with the prepared params and queues the UI steps on the fragment:
 * disable the button and show progress, then show the result or the error, then re-enable in
 * finally so the button recovers on both paths.
 */
package com.lanrevex.screens.payments.deposit.banks

import android.view.View
import kotlinx.coroutines.CoroutineScope
import app.payments.DepositMethodsFragment

// Submits the deposit form and shows the result; the button stays disabled while the request runs.
internal class ProcessDepositCoroutine(
    private val fragment: DepositMethodsFragment,
    private val params: HashMap<String, Any>,
    private val view: View,
    private val bankDepositView: BankDepositView
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        try {
            fragment.addTask(ProcessDepositStartLoading(fragment, view))
            // getOrThrow rethrows a failed result, so it reaches the catch and is shown as field
            // errors.
            val answer = fragment.apiHelper.doDeposit(params).getOrThrow()
            fragment.addTask(ProcessDepositShowResult(bankDepositView, answer))
        } catch (e: Throwable) {
            fragment.addTask(ProcessDepositShowError(fragment, e))
        } finally {
            fragment.addTask(ProcessDepositStopLoading(fragment, view))
        }
    }
}
