package app.payments

class DeactivateTemplateDone(private val fragment: AbstractPaymentsBankFragment) {
    suspend operator fun invoke() = with(fragment) {
        // Hides the progress indicator shown by DeactivateTemplateLoading once removal finishes.
        fragment.setProgressVisible(false)
    }
}
