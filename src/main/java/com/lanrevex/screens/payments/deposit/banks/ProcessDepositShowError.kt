package com.lanrevex.screens.payments.deposit.banks

import kotlinx.coroutines.CoroutineScope
import app.payments.DepositMethodsFragment

internal class ProcessDepositShowError(private val fragment: DepositMethodsFragment, private val error: Throwable) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // Reports the failure against the fragment's view, using the amount and currency from
        // currentScreenReplacementParams.
        fragment.showFieldErrors(
            error,
            fragment.requireView(),
            fragment.currentScreenReplacementParams.params["amount"].toString().toDouble(),
            fragment.currentScreenReplacementParams.params["currency"].toString()
        )
    }
}
