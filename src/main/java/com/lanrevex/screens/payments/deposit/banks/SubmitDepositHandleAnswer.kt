package com.lanrevex.screens.payments.deposit.banks

import com.lanrevex.model.DoDepositAnswer

/**
 * Holds the deposit answer so the LocalNotifyView handles it when invoked.
 */
class SubmitDepositHandleAnswer(
    private val buttonItem: LocalNotifyView,
    private val answer: DoDepositAnswer
) {

    suspend operator fun invoke() {
        buttonItem.showDepositSuccess(answer, sendEvent = true)
    }
}
