/*
 * Task that pushes one loaded batch into the fragment, showing withdrawal payments first and then
 * updating the templates.
 */
package app.payments

import kotlinx.coroutines.CoroutineScope
import com.lanrevex.model.PaymentTemplatesAnswer
import com.lanrevex.model.WithdrawPaymentsAnswer

class WithdrawalRefactorApply internal constructor(
    private val fragment: AbstractPaymentsBankFragment,
    private val withdrawals: ArrayList<WithdrawPaymentsAnswer>,
    private val templates: ArrayList<PaymentTemplatesAnswer>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // isFixedRate is read when the task runs, not when it was created.
        fragment.showPayments(withdrawals, fragment.isFixedRate)
        fragment.updateTemplates(templates)
    }
}
