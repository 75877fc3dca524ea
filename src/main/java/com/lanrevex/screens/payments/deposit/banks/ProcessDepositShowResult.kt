/*
 * Passes a completed deposit answer to the bank deposit view for display.
 */
package com.lanrevex.screens.payments.deposit.banks

import com.lanrevex.model.DoDepositAnswer
import kotlinx.coroutines.CoroutineScope

internal class ProcessDepositShowResult(private val bankDepositView: BankDepositView, private val answer: DoDepositAnswer) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // Runs only after doDeposit succeeded, since it is queued on that path alone.
        bankDepositView.showDepositResult(answer)
    }
}
