/*
 * Keeps one composable lambda, created once with the object, that draws the filled search icon
 * tinted with the theme accent colour.
 */
package payments.banks.ui

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import app.theme.accent

public object BankPopupHeaderSingletons {
    /**
     * Null contentDescription marks the icon as decorative.
     */
    public val bankPopupHeaderContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = null,
            tint = MaterialTheme.colors.accent
        )
    }
}
