/*
 * Wraps PreviewChipCloudView in a composable lambda for the showcase's data providers.
 */
package app.showcase.dataproviders

import androidx.compose.runtime.Composable
import app.ui.components.PreviewChipCloudView

object ChipCloudViewComposables {
    val lambda1: @Composable () -> Unit = {
        PreviewChipCloudView()
    }
}
