/*
 * Holds the top bar's shared composable slots: an empty title, and a filled settings icon with an
 * empty content description.
 */
package showcase.views

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings

internal object TopBarViewSingletons {
    val lambda1: @Composable (() -> Unit) = {}
    val lambda2: @Composable (() -> Unit) = {
        Icon(
            imageVector = Icons.Filled.Settings, contentDescription = ""
        )
    }
}
