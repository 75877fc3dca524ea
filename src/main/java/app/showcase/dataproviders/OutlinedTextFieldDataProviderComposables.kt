/*
 * Holds one composable lambda that renders PreviewOutlinedTextFieldView, so a showcase entry can
 * use it as content.
 */
package app.showcase.dataproviders

import androidx.compose.runtime.Composable
import app.ui.components.PreviewOutlinedTextFieldView

object OutlinedTextFieldDataProviderComposables {

  val outlinedTextFieldLambda: @Composable () -> Unit = { PreviewOutlinedTextFieldView() }
}
