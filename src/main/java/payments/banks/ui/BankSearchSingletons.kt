/*
 * Keeps one composable lambda that draws the filled search icon in the default tint.
 */
package payments.banks.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable

public object BankSearchSingletons {
    /**
     * With no content description, accessibility services treat the icon as decorative.
     */
    public val bankSearchContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = null
        )
    }
}
