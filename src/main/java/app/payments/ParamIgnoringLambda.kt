/*
 * Ignores the dialog builder it receives, so invoke has no effect.
 */
package app.payments

import app.dialogs.AlertDialogBuilder as DialogBuilder

object ParamIgnoringLambda : (DialogBuilder) -> Unit {
    override fun invoke(it: DialogBuilder) {
    }
}
