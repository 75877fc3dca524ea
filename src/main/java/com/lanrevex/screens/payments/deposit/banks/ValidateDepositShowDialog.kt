/*
 * Shows the payment proof reminder dialog through the parent fragment manager, tagged with the
 * dialog's simple class name.
 */
package com.lanrevex.screens.payments.deposit.banks

import app.dialogs.PaymentProofReminderDialog
import app.payments.DepositMethodsFragment

class ValidateDepositShowDialog(
    private val fragment: DepositMethodsFragment,
    private val dialog: PaymentProofReminderDialog
) {

    suspend operator fun invoke() {
        // Skips a detached fragment, since parentFragmentManager throws when no manager is
        // attached.
        if (fragment.isAdded) {
            dialog.showDialog(
                fragment.parentFragmentManager,
                PaymentProofReminderDialog::class.java.simpleName
            )
        }
    }
}
