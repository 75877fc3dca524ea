package app.payments

class WithdrawalRefactorShowLoading internal constructor(private val fragment: AbstractPaymentsBankFragment) {
    suspend operator fun invoke() {
        // Shows the progress indicator. A hide task must turn it off later.
        fragment.setProgressVisible(true)
    }
}
