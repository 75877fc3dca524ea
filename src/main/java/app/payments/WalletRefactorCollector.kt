/*
 * Receives each combined pair from a flow and, rather than touching views inside emit, hands the
 * fragment a WalletRefactorApply task through addTask.
 */
package app.payments

import com.lanrevex.model.PaymentTemplatesAnswer
import com.lanrevex.model.WithdrawPaymentsAnswer
import kotlinx.coroutines.flow.FlowCollector

class WalletRefactorCollector internal constructor(private val fragment: AbstractPaymentsBankFragment) : FlowCollector<Pair<ArrayList<PaymentTemplatesAnswer>, ArrayList<WithdrawPaymentsAnswer>>> {
    override suspend fun emit(value: Pair<ArrayList<PaymentTemplatesAnswer>, ArrayList<WithdrawPaymentsAnswer>>) {
        // The pair holds templates first, as WalletRefactorCombiner builds it; the apply task
        // takes withdrawals first, hence the swapped arguments.
        val (templates, withdrawals) = value
        fragment.addTask(WalletRefactorApply(fragment, withdrawals, templates))
    }
}
