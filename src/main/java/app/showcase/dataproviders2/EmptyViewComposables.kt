/*
 * Provides a composable that renders the empty view preview.
 */
package app.showcase.dataproviders2

import androidx.compose.runtime.Composable
import app.ui.components.PreviewEmptyView

object EmptyViewComposables {
    val content: @Composable () -> Unit = {
        PreviewEmptyView()
    }
}
