/*
 * Turns off the activity's progress indicator once a bank details request has ended.
 */
package com.lanrevex.screens.payments.deposit.banks

import kotlinx.coroutines.CoroutineScope
import app.payments.DepositMethodsFragment

internal class BankSelectStopLoading(private val fragment: DepositMethodsFragment) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // With no appActivity the call is skipped and nothing changes.
        fragment.appActivity?.setProgressVisible(false)
    }
}
