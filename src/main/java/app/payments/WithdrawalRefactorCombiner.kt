/*
 * Merge function that pairs the latest templates and withdrawals lists into one value, templates
 * first and withdrawals second, wrapping the same list objects.
 */
package app.payments

import com.lanrevex.model.PaymentTemplatesAnswer
import com.lanrevex.model.WithdrawPaymentsAnswer

class WithdrawalRefactorCombiner internal constructor() :
    suspend (ArrayList<PaymentTemplatesAnswer>, ArrayList<WithdrawPaymentsAnswer>) -> Pair<ArrayList<PaymentTemplatesAnswer>, ArrayList<WithdrawPaymentsAnswer>> {
    override suspend fun invoke(
        templates: ArrayList<PaymentTemplatesAnswer>,
        withdrawals: ArrayList<WithdrawPaymentsAnswer>,
    ): Pair<ArrayList<PaymentTemplatesAnswer>, ArrayList<WithdrawPaymentsAnswer>> = templates to withdrawals
}
