/*
 * Suspend block that renders a fetched deposit payment list together with a promo bonus answer:
 * payments are shown using the fragment's fixed-rate flag, then the promo bonuses are set.
 */
package app.payments

import kotlinx.coroutines.CoroutineScope
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.model.ListPromoBonusesAnswer

class DepositPaymentsSuccess(
    private val fragment: AbstractPaymentsBankFragment,
    private val list: ArrayList<DepositPaymentsAnswer>,
    private val answer: ListPromoBonusesAnswer
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = with(fragment) {
        fragment.showPayments(list, fragment.isFixedRate)
        fragment.setPromoBonuses(answer)
    }
}
