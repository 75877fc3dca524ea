/*
 * Holds a reusable composable lambda that centers HandleBottomSheetView horizontally within a
 * full-width column.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

object BottomSheetComposables {

    /**
     * fillMaxWidth gives the column the whole available width, so centering puts the handle midway
     * across it.
     */
    val handleBottomSheetContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            HandleBottomSheetView()
        }
    }
}
