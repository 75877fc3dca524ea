/*
 * Holds one composable lambda that renders PreviewDropdownFieldView, so a showcase entry can use
 * it as content.
 */
package app.showcase.dataproviders

import androidx.compose.runtime.Composable
import app.ui.components.PreviewDropdownFieldView

object DropdownFieldDataProviderComposables {

  val dropdownFieldLambda: @Composable () -> Unit = { PreviewDropdownFieldView() }
}
