/*
 * Shows a fetched bank details answer in the deposit view.
 */
package com.lanrevex.screens.payments.deposit.banks

import com.lanrevex.model.DepositDetailsPaymentAnswer
import kotlinx.coroutines.CoroutineScope

internal class BankSelectShowDetails(private val bankDepositView: BankDepositView, private val answer: DepositDetailsPaymentAnswer) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // Cleared before binding, so earlier details are dropped before the new answer is bound.
        bankDepositView.clearDetails()
        bankDepositView.bindDetails(answer)
    }
}
