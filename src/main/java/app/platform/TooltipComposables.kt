/*
 * Holds a replaceable composable for tooltip content, by default a close icon tinted with the
 * snackbar text color.
 */
package app.platform

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import app.theme.textOnSnackbar
import androidx.compose.material.icons.filled.Close

object TooltipComposables {

    /**
     * Reassigning this shared var changes the content for every later reader.
     */
    var tooltipContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null,
            tint = MaterialTheme.colors.textOnSnackbar,
        )
    }
}
