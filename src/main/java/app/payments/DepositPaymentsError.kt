package app.payments

class DepositPaymentsError(
    private val fragment: AbstractPaymentsBankFragment,
    private val error: Throwable
) {
    suspend operator fun invoke() = with(fragment) {
        // Passes the failure unchanged to the fragment's shared error handler.
        fragment.onError(error)
    }
}
