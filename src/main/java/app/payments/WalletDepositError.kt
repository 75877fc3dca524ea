/*
 * Suspend block that hands its stored failure to the payments fragment's onError, just as
 * DepositPaymentsError does.
 */
package app.payments

import kotlinx.coroutines.CoroutineScope

class WalletDepositError(
    private val fragment: AbstractPaymentsBankFragment,
    private val error: Throwable
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = with(fragment) {
        fragment.onError(error)
    }
}
