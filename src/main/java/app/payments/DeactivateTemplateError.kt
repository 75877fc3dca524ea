/*
 * Suspend block that shows a long toast, on the fragment's context, reporting that a template
 * could not be removed.
 */
package app.payments

import kotlinx.coroutines.CoroutineScope
import android.widget.Toast

class DeactivateTemplateError(private val fragment: AbstractPaymentsBankFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = with(fragment) {
        Toast.makeText(fragment.context, "Unable to remove template", Toast.LENGTH_LONG).show()
    }
}
