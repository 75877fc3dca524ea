/*
 * Provides a composable that shows the dropdown field preview, used by DropdownFieldViewItems.
 */
package app.showcase.dataproviders2

import androidx.compose.runtime.Composable
import app.ui.components.PreviewDropdownFieldView

object DialogViewComposables {
    val content: @Composable () -> Unit = {
        PreviewDropdownFieldView()
    }
}
