package app.payments

import com.lanrevex.model.DepositPaymentsAnswer

class DepositPaymentsFetch(private val fragment: AbstractPaymentsBankFragment) {
    /**
     * For account 12345 this sends billingAddress as "account:12345".
     */
    suspend operator fun invoke(): Result<ArrayList<DepositPaymentsAnswer>> =
        fragment.apiHelper.depositPayments(
            hashMapOf("billingAddress" to "account:${fragment.accountNumberOf}")
        )
}
