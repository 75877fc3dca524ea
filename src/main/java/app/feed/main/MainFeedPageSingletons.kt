package app.feed.main

import androidx.compose.runtime.Composable
import app.ui.style.AppTheme
import app.theme.n3_2
import app.theme.y1_2

internal object MainFeedPageSingletons {
    /**
     * Kept in an object, so every caller shares one lambda instance.
     */
    val tabIndicator: @Composable () -> Unit = {
        n3_2.a(
            height = AppTheme.dimensions.indicatorHeight,
            color = y1_2.a.indicatorColor
        )
    }
}
