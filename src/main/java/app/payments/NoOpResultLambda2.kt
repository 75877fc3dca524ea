/*
 * Stateless dialog callback object; invoking it leaves the builder untouched.
 */
package app.payments

import app.dialogs.AlertDialogBuilder as DialogBuilder

object NoOpResultLambda2 : (DialogBuilder) -> Unit {
    override fun invoke(it: DialogBuilder) {
    }
}
