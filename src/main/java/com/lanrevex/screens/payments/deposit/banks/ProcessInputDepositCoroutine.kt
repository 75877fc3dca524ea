/*
 * Builds the suspend block that submits a deposit using the router's attributes. Before the
 * request it hides the keyboard, shows progress and disables the deposit button. On success it
 * shows the result, and on any failure it shows field errors for the entered amount and currency.
 */
package com.lanrevex.screens.payments.deposit.banks

import com.lanrevex.screens.AppActivityImpl
import kotlinx.coroutines.CoroutineScope
import app.payments.DepositMethodsFragment
import app.util2.hideKeyboard

// Sends the deposit request; every UI change is posted back through the fragment.
fun processInputDepositCoroutine(
    fragment: DepositMethodsFragment,
    bankView: BankDepositView
): suspend CoroutineScope.() -> Unit = {
    try {
        fragment.launchOnMain {
            fragment.activity.hideKeyboard()
            (fragment.activity as? AppActivityImpl)?.setProgressVisible(true)
            // The button stays disabled while the request runs, so it cannot be pressed again
            // mid-request.
            bankView.binding.depositButton.isEnabled = false
        }
        // getOrThrow turns a failed result into an exception, so API failures and thrown errors
        // both reach the catch branch.
        val answer = fragment.apiHelper.doDeposit(fragment.router.attributes).getOrThrow()
        fragment.launchOnMain {
            bankView.showDepositResult(answer)
        }
    } catch (e: Throwable) {
        fragment.launchOnMain {
            val view = fragment.requireView()
            // Field errors are reported with the amount attribute parsed as a Double and the
            // currency attribute as text.
            fragment.showFieldErrors(
                e,
                view,
                fragment.router.attributes["amount"].toString().toDouble(),
                fragment.router.attributes["currency"].toString()
            )
        }
    } finally {
        // Always re-enable the button and hide the progress, whatever the outcome.
        fragment.launchOnMain {
            bankView.binding.depositButton.isEnabled = true
            fragment.setProgressVisible(false)
        }
    }
}
