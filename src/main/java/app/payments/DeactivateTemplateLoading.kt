package app.payments

class DeactivateTemplateLoading(private val fragment: AbstractPaymentsBankFragment) {
    /**
     * Shows the progress indicator while a template is being removed.
     */
    suspend operator fun invoke() = with(fragment) {
        fragment.setProgressVisible(true)
    }
}
