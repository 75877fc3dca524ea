package app.payments

import com.lanrevex.model.PaymentTemplatesAnswer
import com.lanrevex.model.WithdrawPaymentsAnswer

class WalletRefactorCombiner internal constructor() {
    /**
     * Returns both lists unchanged as a pair, templates first, and collectors destructure in that
     * order.
     */
    suspend operator fun invoke(
        templates: ArrayList<PaymentTemplatesAnswer>,
        withdrawals: ArrayList<WithdrawPaymentsAnswer>,
    ): Pair<ArrayList<PaymentTemplatesAnswer>, ArrayList<WithdrawPaymentsAnswer>> = templates to withdrawals
}
