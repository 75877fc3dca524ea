/*
 * Holds one composable lambda that renders HintView with the fixed text "test hint".
 */
package app.showcase.dataproviders

import androidx.compose.runtime.Composable
import app.ui.components.HintView

object HintDataProviderComposables {

  val hintLambda: @Composable () -> Unit = { HintView(text = "test hint") }
}
