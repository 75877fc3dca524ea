/*
 * Suspend block that turns on the payments fragment's progress indicator, as DepositPaymentsStart
 * does.
 */
package app.payments

import kotlinx.coroutines.CoroutineScope

class WalletDepositStart(private val fragment: AbstractPaymentsBankFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = with(fragment) {
        fragment.setProgressVisible(true)
    }
}
