/*
 * Holds one composable lambda that renders ContentWithProgressPreview, so a showcase entry can use
 * it as content.
 */
package app.showcase.dataproviders

import androidx.compose.runtime.Composable
import app.ui.components.ContentWithProgressPreview

object CircularProgressDataProviderComposables {

  val circularProgressLambda: @Composable () -> Unit = { ContentWithProgressPreview() }
}
