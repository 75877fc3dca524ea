/*
 * Holds one composable lambda that calls previewLinearProgressIndicatorView, so a showcase entry
 * can use it as content.
 */
package app.showcase.dataproviders

import androidx.compose.runtime.Composable
import app.ui.components.previewLinearProgressIndicatorView

object LinearProgressDataProviderComposables {

  val linearProgressLambda: @Composable () -> Unit = { previewLinearProgressIndicatorView() }
}
