/*
 * Holds one composable lambda that renders PreviewHeaderWithSwitchView, so a showcase entry can
 * use it as content.
 */
package app.showcase.dataproviders

import androidx.compose.runtime.Composable
import app.ui.components.PreviewHeaderWithSwitchView

object HeaderWithSwitchDataProviderComposables {

  val headerWithSwitchLambda: @Composable () -> Unit = { PreviewHeaderWithSwitchView() }
}
