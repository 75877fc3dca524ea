package com.lanrevex.screens.payments.deposit.banks

import com.lanrevex.model.DoDepositAnswer

/**
 * Holds the deposit answer so the ButtonItem handles it when invoked.
 */
class SubmitDepositHandleAnswer(
    private val buttonItem: ButtonItem,
    private val answer: DoDepositAnswer
) {

    suspend operator fun invoke() {
        buttonItem.handleDepositAnswer(answer)
    }
}
