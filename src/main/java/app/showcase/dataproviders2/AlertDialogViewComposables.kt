/*
 * Supplies a composable lambda that renders one fixed Text label.
 */
package app.showcase.dataproviders2

import androidx.compose.runtime.Composable
import app.theme.Text

object AlertDialogViewComposables {
    val content: @Composable () -> Unit = {
        Text("In progress")
    }
}
