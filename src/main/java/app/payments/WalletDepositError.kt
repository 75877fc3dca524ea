package app.payments

class WalletDepositError(
    private val fragment: AbstractPaymentsBankFragment,
    private val error: Throwable
) {
    suspend operator fun invoke() = with(fragment) {
        // Uses the same fragment error handler as the deposit payments flow.
        fragment.onError(error)
    }
}
