/*
 * Holds one composable lambda that calls previewImagePlaceholder, so a showcase entry can use it
 * as content.
 */
package app.showcase.dataproviders

import androidx.compose.runtime.Composable
import app.ui.components.previewImagePlaceholder

object PreviewImagePlaceholderDataProviderComposables {

  val previewImagePlaceholderLambda: @Composable () -> Unit = { previewImagePlaceholder() }
}
