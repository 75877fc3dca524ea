package com.lanrevex.screens.payments.deposit.banks

/**
 * Holds the caught exception so the ButtonItem handles it when invoked.
 */
class SubmitDepositHandleError(
    private val buttonItem: ButtonItem,
    private val e: Exception
) {

    suspend operator fun invoke() {
        buttonItem.handleDepositError(e)
    }
}
