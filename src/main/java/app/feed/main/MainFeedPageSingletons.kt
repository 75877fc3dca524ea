/*
 * Holds one tab-row indicator lambda in an object, so every reference gets the same instance.
 */
package app.feed.main

import androidx.compose.runtime.Composable
import app.ui.style.AppTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabRowDefaults
import unnamed.ColorTokens

internal object MainFeedPageSingletons {
    /**
     * Height comes from the app theme, and color is derived from the current Material colors.
     */
    val tabIndicator: @Composable () -> Unit = {
        TabRowDefaults.Indicator(
            height = AppTheme.dimensions.indicatorHeight,
            color = ColorTokens.indicatorColor(MaterialTheme.colors)
        )
    }
}
