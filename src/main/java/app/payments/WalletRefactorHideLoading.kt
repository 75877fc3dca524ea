package app.payments

class WalletRefactorHideLoading internal constructor(private val fragment: AbstractPaymentsBankFragment) {
    suspend operator fun invoke() {
        // Turns the progress indicator off after the matching show task.
        fragment.setProgressVisible(false)
    }
}
