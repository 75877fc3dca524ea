/*
 * Suspend block that hides the payments fragment's progress indicator, the same indicator
 * DepositPaymentsStart turns on.
 */
package app.payments

import kotlinx.coroutines.CoroutineScope

class DepositPaymentsEnd(private val fragment: AbstractPaymentsBankFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = with(fragment) {
        fragment.setProgressVisible(false)
    }
}
