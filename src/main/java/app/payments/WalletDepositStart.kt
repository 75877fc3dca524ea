package app.payments

class WalletDepositStart(private val fragment: AbstractPaymentsBankFragment) {
    suspend operator fun invoke() = with(fragment) {
        // Shows the progress indicator before wallet deposits are loaded.
        fragment.setProgressVisible(true)
    }
}
