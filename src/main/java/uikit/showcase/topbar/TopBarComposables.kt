/*
 * Holds the content for the top bar's navigation button: a filled back-arrow icon.
 */
package uikit.showcase.topbar

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

object TopBarComposables {

    /**
     * The icon has no content description.
     */
    val iconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = null
        )
    }
}
