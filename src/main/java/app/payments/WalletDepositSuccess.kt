/*
 * Suspend block that shows a deposit payment list via the single-argument showPayments, passing no
 * fixed-rate flag and setting no promo bonuses.
 */
package app.payments

import kotlinx.coroutines.CoroutineScope
import com.lanrevex.model.DepositPaymentsAnswer

class WalletDepositSuccess(
    private val fragment: AbstractPaymentsBankFragment,
    private val list: ArrayList<DepositPaymentsAnswer>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = with(fragment) {
        fragment.showPayments(list)
    }
}
