/*
 * Holds a showcase preview lambda that renders AsyncIconView with an empty image value.
 */
package app.showcase.dataproviders

import androidx.compose.runtime.Composable
import app.ui.components.AsyncIconView

object AsyncIconComposables {

    val asyncIconPreview: @Composable () -> Unit = {
        AsyncIconView(image = "")
    }
}
