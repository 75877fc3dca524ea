package app.payments

class DepositPaymentsEnd(private val fragment: AbstractPaymentsBankFragment) {
    suspend operator fun invoke() = with(fragment) {
        // Hides the progress indicator turned on by DepositPaymentsStart.
        fragment.setProgressVisible(false)
    }
}
