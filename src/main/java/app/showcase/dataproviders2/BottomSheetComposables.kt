/*
 * Wraps the bottom sheet preview in a Box sized to the reported screen height.
 */
package app.showcase.dataproviders2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.ui.components.PreviewBottomSheetLayoutView
import uikit.utils.ScreenSize

object BottomSheetComposables {
    @OptIn(ExperimentalMaterialApi::class)
    val content: @Composable () -> Unit = {
        Box(
            modifier = Modifier.height(Dp(ScreenSize().getScreenHeight().toFloat()))
        ) {
            PreviewBottomSheetLayoutView()
        }
    }
}
