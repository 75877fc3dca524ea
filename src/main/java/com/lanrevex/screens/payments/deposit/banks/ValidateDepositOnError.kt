/*
 * Hands an exception caught during deposit validation to the fragment's onError handler.
 */
package com.lanrevex.screens.payments.deposit.banks

import app.payments.DepositMethodsFragment

class ValidateDepositOnError(
    private val fragment: DepositMethodsFragment,
    private val e: Exception
) {

    suspend operator fun invoke() {
        fragment.onError(e)
    }
}
