/*
 * Wraps PreviewBuySellToggle in a composable lambda so callers can hold it as a value.
 */
package app.showcase.dataproviders

import androidx.compose.runtime.Composable
import app.ui.components.PreviewBuySellToggle

object BuySellToggleDataProviderSingletons {

    val buySellToggleComposable: @Composable (() -> Unit) = {
        PreviewBuySellToggle()
    }

}
