package app.payments

import com.lanrevex.model.PaymentTemplatesAnswer
import com.lanrevex.model.WithdrawPaymentsAnswer

class WithdrawalRefactorCombiner internal constructor() {
    /**
     * Returns both lists unchanged as a pair, templates first, matching the collector's
     * destructuring.
     */
    suspend operator fun invoke(
        templates: ArrayList<PaymentTemplatesAnswer>,
        withdrawals: ArrayList<WithdrawPaymentsAnswer>,
    ): Pair<ArrayList<PaymentTemplatesAnswer>, ArrayList<WithdrawPaymentsAnswer>> = templates to withdrawals
}
