/*
 * Sends the router's parameters and the LocalNotifyView's file for validation, then queues the UI
 * follow-up on the fragment.
 */
package com.lanrevex.screens.payments.deposit.banks

import app.dialogs.PaymentProofReminderDialog
import app.payments.DepositMethodsFragment
import com.google.android.material.button.MaterialButton

class ValidateDepositRequest(
    private val fragment: DepositMethodsFragment,
    private val buttonItem: LocalNotifyView,
    private val dialog: PaymentProofReminderDialog,
    private val button: MaterialButton
) {

    suspend operator fun invoke() {
        try {
            fragment.apiHelper.validateDeposit(
                fragment.router.buildParams(),
                buttonItem.file
            )

            // Reached only if validateDeposit returns without throwing, so the reminder dialog
            // follows only a passed validation.
            fragment.addTask { ValidateDepositShowDialog(fragment, dialog)() }

        } catch (e: Exception) {
            fragment.addTask { ValidateDepositOnError(fragment, e)() }
        } finally {
            // In finally, so the button and progress state are restored after success and failure
            // alike.
            fragment.addTask { ValidateDepositEnableSubmit(button, fragment)() }
        }
    }
}
