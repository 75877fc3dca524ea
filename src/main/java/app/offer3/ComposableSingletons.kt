/*
 * Holds a shared composable lambda that shows a progress indicator filling the whole available
 * space.
 */
package app.offer3

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.CircularProgressView

object ComposableSingletons {
    val offerScreenContent: @Composable () -> Unit = {
        CircularProgressView(Modifier.fillMaxSize())
    }
}
