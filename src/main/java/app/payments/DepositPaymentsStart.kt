package app.payments

class DepositPaymentsStart(private val fragment: AbstractPaymentsBankFragment) {
    suspend operator fun invoke() = with(fragment) {
        // Shows the progress indicator before deposit payments are fetched.
        fragment.setProgressVisible(true)
    }
}
