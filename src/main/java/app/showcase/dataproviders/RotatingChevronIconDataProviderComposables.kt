/*
 * Holds one composable lambda that renders RotatingChevronIconPreview, so a showcase entry can use
 * it as content.
 */
package app.showcase.dataproviders

import androidx.compose.runtime.Composable
import app.ui.components.RotatingChevronIconPreview

object RotatingChevronIconDataProviderComposables {

  val rotatingChevronIconLambda: @Composable () -> Unit = { RotatingChevronIconPreview() }
}
