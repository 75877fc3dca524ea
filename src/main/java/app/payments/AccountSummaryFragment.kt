package app.payments

/**
 * The payments screen of one account (its deposit or withdrawal methods and templates), as
 * AbstractPaymentsBankFragment.newInstance opens it.
 */
class AccountSummaryFragment : AbstractPaymentsBankFragment() {

    private var paymentsDisabled = false

    override fun setPaymentsDisabled(isPaymentsDisabled: Boolean) {
        paymentsDisabled = isPaymentsDisabled
    }

    override fun isPaymentsDisabled(): Boolean = paymentsDisabled

    override fun showError(t: Throwable) {
        onError(t)
    }
}
