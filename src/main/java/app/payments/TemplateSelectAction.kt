/*
 * Dialog callback that ignores the builder and asks the fragment to deactivate the template it was
 * created with.
 */
package app.payments

import app.dialogs.AlertDialogBuilder as DialogBuilder
import com.lanrevex.model.PaymentTemplatesAnswer

class TemplateSelectAction(
    val fragment: AbstractPaymentsBankFragment,
    val answer: PaymentTemplatesAnswer,
) : (DialogBuilder) -> Unit {
    override fun invoke(it: DialogBuilder) {
        fragment.deactivateTemplate(answer)
    }
}
