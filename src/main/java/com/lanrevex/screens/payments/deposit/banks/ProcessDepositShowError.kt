package com.lanrevex.screens.payments.deposit.banks

import kotlinx.coroutines.CoroutineScope
import app.payments.DepositMethodsFragment

internal class ProcessDepositShowError(private val fragment: DepositMethodsFragment, private val error: Throwable) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // Reports the failure against the fragment's view, using the amount and currency from
        // the deposit params in router.attributes.
        fragment.showFieldErrors(
            error,
            fragment.requireView(),
            fragment.router.attributes["amount"].toString().toDouble(),
            fragment.router.attributes["currency"].toString()
        )
    }
}
