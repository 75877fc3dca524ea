/*
 * Prepares the screen for a deposit submission by hiding the keyboard, showing progress and
 * blocking taps on the submitting view.
 */
package com.lanrevex.screens.payments.deposit.banks

import android.view.View
import com.lanrevex.screens.AppActivityImpl
import kotlinx.coroutines.CoroutineScope
import app.payments.DepositMethodsFragment
import app.util.DimensionUtils

internal class ProcessDepositStartLoading(private val fragment: DepositMethodsFragment, private val view: View) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // The keyboard is hidden through appActivity, while progress is shown only if activity is
        // an AppActivityImpl.
        DimensionUtils.hideKeyboard(fragment.appActivity)
        (fragment.activity as? AppActivityImpl)?.setProgressVisible(true)
        // Stops repeat taps from submitting again while the request runs.
        view.isClickable = false
    }
}
