/*
 * Wraps PreviewCheckboxRowView in a composable lambda for the showcase's data providers.
 */
package app.showcase.dataproviders

import androidx.compose.runtime.Composable
import app.ui.components.PreviewCheckboxRowView

object CheckboxRowViewComposables {
    val lambda1: @Composable () -> Unit = {
        PreviewCheckboxRowView()
    }
}
