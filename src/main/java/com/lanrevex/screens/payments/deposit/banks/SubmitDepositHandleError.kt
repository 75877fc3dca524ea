package com.lanrevex.screens.payments.deposit.banks

/**
 * Holds the caught exception so the LocalNotifyView handles it when invoked.
 */
class SubmitDepositHandleError(
    private val buttonItem: LocalNotifyView,
    private val e: Exception
) {

    suspend operator fun invoke() {
        buttonItem.handleDepositError(e)
    }
}
