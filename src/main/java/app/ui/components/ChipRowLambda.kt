/*
 * Stacks three ChipView samples vertically, each given only a fixed label and leaving every other
 * parameter at its default.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

// Column of sample chips
val ChipRowLambda: @Composable () -> Unit = {
    Column {
        ChipView(
            text = "Active",
        )
        ChipView(
            text = "MelleTo",
        )
        ChipView(
            text = "EURUSD",
        )
    }
}
