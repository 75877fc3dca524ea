/*
 * Provides a composable that renders the handle bottom sheet preview, for
 * HandleBottomSheetViewItems.
 */
package app.showcase.dataproviders2

import androidx.compose.runtime.Composable
import app.ui.components.PreviewHandleBottomSheetView

object HandleBottomSheetComposables {
    val content: @Composable () -> Unit = {
        PreviewHandleBottomSheetView()
    }
}
