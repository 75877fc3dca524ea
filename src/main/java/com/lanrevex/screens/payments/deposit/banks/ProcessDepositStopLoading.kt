/*
 * Undoes ProcessDepositStartLoading once a deposit request has ended, successfully or not.
 */
package com.lanrevex.screens.payments.deposit.banks

import android.view.View
import kotlinx.coroutines.CoroutineScope
import app.payments.DepositMethodsFragment

internal class ProcessDepositStopLoading(private val fragment: DepositMethodsFragment, private val view: View) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        fragment.setProgressVisible(false)
        // Makes the view clickable again so the user can resubmit, for example after an error.
        view.isClickable = true
    }
}
