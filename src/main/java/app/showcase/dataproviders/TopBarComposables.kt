/*
 * Shows SCTopBarView titled TopBarView; its back action is an empty lambda, so pressing back does
 * nothing.
 */
package app.showcase.dataproviders

import androidx.compose.runtime.Composable
import uikit.showcase.topbar.SCTopBarView

object TopBarViewDataProviderComposables {
    val lambda1: @Composable () -> Unit = {
        SCTopBarView(title = "TopBarView", onBackAction = {})
    }
}
