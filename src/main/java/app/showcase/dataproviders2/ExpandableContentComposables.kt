/*
 * Previews ExpandableContentView by passing it a composable that emits nothing as its content.
 */
package app.showcase.dataproviders2

import androidx.compose.runtime.Composable
import app.ui.components.ExpandableContentView

object ExpandableContentComposables {
    val emptyContent: @Composable () -> Unit = {
    }
    val previewContent: @Composable () -> Unit = {
        ExpandableContentView(
            content = emptyContent
        )
    }
}
