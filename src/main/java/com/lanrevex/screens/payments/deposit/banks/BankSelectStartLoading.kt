/*
 * Turns on the activity's progress indicator when a bank details request begins.
 */
package com.lanrevex.screens.payments.deposit.banks

import kotlinx.coroutines.CoroutineScope
import app.payments.DepositMethodsFragment

internal class BankSelectStartLoading(private val fragment: DepositMethodsFragment) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // With no appActivity the call is skipped and no indicator is shown.
        fragment.appActivity?.setProgressVisible(true)
    }
}
