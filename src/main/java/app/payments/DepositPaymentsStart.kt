/*
 * Suspend block that turns on the payments fragment's progress indicator; the coroutine scope is
 * unused.
 */
package app.payments

import kotlinx.coroutines.CoroutineScope

class DepositPaymentsStart(private val fragment: AbstractPaymentsBankFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = with(fragment) {
        fragment.setProgressVisible(true)
    }
}
