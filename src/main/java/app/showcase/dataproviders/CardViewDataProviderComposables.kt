/*
 * Wraps PreviewCardView in a composable lambda for the showcase's data providers.
 */
package app.showcase.dataproviders

import androidx.compose.runtime.Composable
import app.ui.components.PreviewCardView

object CardViewDataProviderComposables {
    val cardViewLambda: @Composable () -> Unit = {
        PreviewCardView()
    }
}
