/*
 * Renders FullScreenImageView with a default Modifier, a fixed url and a dismiss callback that
 * only returns true.
 */
package app.showcase.dataproviders2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.FullScreenImageView

object FullScreenImageComposables {
    val content: @Composable () -> Unit = {
        FullScreenImageView(
            modifier = Modifier,
            url = "",
            onDismissAction = { true }
        )
    }
}
