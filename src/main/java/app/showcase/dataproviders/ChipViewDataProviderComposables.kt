/*
 * Holds one composable lambda that renders PreviewChipView, so a showcase entry can use it as
 * content.
 */
package app.showcase.dataproviders

import androidx.compose.runtime.Composable
import app.ui.components.PreviewChipView

object ChipViewDataProviderComposables {

  val chipViewLambda: @Composable () -> Unit = { PreviewChipView() }
}
