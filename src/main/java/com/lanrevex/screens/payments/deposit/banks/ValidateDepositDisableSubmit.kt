/*
 * Stops the button taking clicks and shows the fragment's progress indicator, the reverse of
 * ValidateDepositEnableSubmit.
 */
package com.lanrevex.screens.payments.deposit.banks

import app.payments.DepositMethodsFragment
import com.google.android.material.button.MaterialButton

class ValidateDepositDisableSubmit(
    private val button: MaterialButton,
    private val fragment: DepositMethodsFragment
) {

    suspend operator fun invoke() {
        button.isClickable = false
        fragment.setProgressVisible(true)
    }
}
