/*
 * Lets the button take clicks again and hides the progress indicator; ValidateDepositRequest
 * queues this after each validation attempt.
 */
package com.lanrevex.screens.payments.deposit.banks

import app.payments.DepositMethodsFragment
import com.google.android.material.button.MaterialButton

class ValidateDepositEnableSubmit(
    private val button: MaterialButton,
    private val fragment: DepositMethodsFragment
) {

    suspend operator fun invoke() {
        button.isClickable = true
        fragment.setProgressVisible(false)
    }
}
