/*
 * Suspend block that passes its stored failure to the payments fragment's onError handler; the
 * scope is ignored.
 */
package app.payments

import kotlinx.coroutines.CoroutineScope

class DepositPaymentsError(
    private val fragment: AbstractPaymentsBankFragment,
    private val error: Throwable
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = with(fragment) {
        fragment.onError(error)
    }
}
