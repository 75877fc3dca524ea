package app.showcase.dataproviders

import androidx.compose.runtime.Composable
import uikit.showcase.topbar.topBar

object TopBarComposables {
    /**
     * The back handler is an empty lambda, so tapping back here does nothing.
     */
    val lambda1: @Composable () -> Unit = {
        topBar(title = "TopBarView", onBack = {})
    }
}
