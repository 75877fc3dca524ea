/*
 * Receives each combined pair from a flow and, rather than touching views inside emit, hands the
 * fragment a WithdrawalRefactorApply task through addTask.
 */
package app.payments

import com.lanrevex.model.PaymentTemplatesAnswer
import com.lanrevex.model.WithdrawPaymentsAnswer
import kotlinx.coroutines.flow.FlowCollector

class WithdrawalRefactorCollector internal constructor(private val fragment: AbstractPaymentsBankFragment) : FlowCollector<Pair<ArrayList<PaymentTemplatesAnswer>, ArrayList<WithdrawPaymentsAnswer>>> {
    override suspend fun emit(value: Pair<ArrayList<PaymentTemplatesAnswer>, ArrayList<WithdrawPaymentsAnswer>>) {
        // The pair holds templates first, as WithdrawalRefactorCombiner builds it; the apply task
        // takes withdrawals first, hence the swapped arguments.
        val (templates, withdrawals) = value
        fragment.addTask(WithdrawalRefactorApply(fragment, withdrawals, templates))
    }
}
