/*
 * Reports a failed bank details request as field errors on the fragment's view.
 */
package com.lanrevex.screens.payments.deposit.banks

import kotlinx.coroutines.CoroutineScope
import app.payments.DepositMethodsFragment

internal class BankSelectShowError(private val fragment: DepositMethodsFragment, private val error: Throwable) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        fragment.showFieldErrors(
            error,
            fragment.requireView(),
            fragment.router.attributes["amount"].toString().toDoubleOrNull(),
            fragment.router.attributes["currency"].toString()
        )
    }
}
