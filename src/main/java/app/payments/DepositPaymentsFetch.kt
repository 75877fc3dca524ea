/*
 * Suspend block that requests deposit payments for the fragment's current account and returns the
 * helper's Result; the filter is billingAddress, e.g. account:12345 for account number 12345.
 */
package app.payments

import kotlinx.coroutines.CoroutineScope
import com.lanrevex.model.DepositPaymentsAnswer

class DepositPaymentsFetch(private val fragment: AbstractPaymentsBankFragment) : suspend (CoroutineScope) -> Result<ArrayList<DepositPaymentsAnswer>> {
    override suspend fun invoke(p1: CoroutineScope): Result<ArrayList<DepositPaymentsAnswer>> =
        fragment.apiHelper.depositPayments(
            hashMapOf("billingAddress" to "account:${fragment.accountNumber}")
        )
}
