package app.payments

class WalletRefactorShowLoading internal constructor(private val fragment: AbstractPaymentsBankFragment) {
    suspend operator fun invoke() {
        // Shows the progress indicator. A hide task must turn it off later.
        fragment.setProgressVisible(true)
    }
}
