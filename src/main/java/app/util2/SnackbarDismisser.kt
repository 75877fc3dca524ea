/*
 * A stateless Snackbar action that only dismisses the snackbar it receives. It can be called by
 * name or passed as a (Snackbar) -> Unit function value.
 */
package app.util2

import com.google.android.material.snackbar.Snackbar

object SnackbarDismisser: (Snackbar) -> Unit {
    fun dismiss(snackBar: Snackbar) {
        snackBar.dismiss()
    }

    override fun invoke(p1: Snackbar) {
        dismiss(p1)
    }
}
