package app.payments

class WithdrawalRefactorError internal constructor(
    private val fragment: AbstractPaymentsBankFragment,
    private val e: Throwable,
) {
    suspend operator fun invoke() {
        // Hands the failure to the fragment's own error display.
        fragment.showError(e)
    }
}
