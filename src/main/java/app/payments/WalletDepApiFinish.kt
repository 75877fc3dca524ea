package app.payments

class WalletDepApiFinish internal constructor(private val fragment: AbstractPaymentsBankFragment) {
    suspend operator fun invoke() {
        // Hides the progress indicator. This task does not report errors itself.
        fragment.setProgressVisible(false)
    }
}
