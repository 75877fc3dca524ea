/*
 * A dialog builder callback that does nothing with its builder.
 */
package app.payments

import app.dialogs.AlertDialogBuilder as DialogBuilder

object NoOpResultLambda : (DialogBuilder) -> Unit {
    override fun invoke(it: DialogBuilder) {
    }
}
