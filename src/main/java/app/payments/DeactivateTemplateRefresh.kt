/*
 * Suspend block that removes one template answer from the fragment's template adapter and checks
 * the adapter's item count afterwards, so the templates layout is hidden only once nothing is
 * left.
 */
package app.payments

import kotlinx.coroutines.CoroutineScope
import android.view.View
import com.lanrevex.model.PaymentTemplatesAnswer

class DeactivateTemplateRefresh(
    private val fragment: AbstractPaymentsBankFragment,
    private val answer: PaymentTemplatesAnswer
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = with(fragment) {
        fragment.paymentTemplateAdapter.removeTemplate(answer)
        // Hide the templates block once the last template is gone
        if (fragment.paymentTemplateAdapter.itemCount < 1) {
            binding.templatesLayout.visibility = View.GONE
        }
    }
}
