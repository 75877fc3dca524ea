package app.payments

import android.widget.Toast

class DeactivateTemplateError(private val fragment: AbstractPaymentsBankFragment) {
    suspend operator fun invoke() = with(fragment) {
        // Reports the failed removal; the template list is left unchanged.
        Toast.makeText(fragment.context, "Unable to remove template", Toast.LENGTH_LONG).show()
    }
}
