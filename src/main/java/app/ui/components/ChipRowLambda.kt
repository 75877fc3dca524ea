package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

// Column of sample chips
val ChipRowLambda: @Composable () -> Unit = {
    Column {
        // Only text is passed; every other chipView parameter keeps its default.
        chipView(
            text = "Active",
        )
        chipView(
            text = "MelleTo",
        )
        chipView(
            text = "EURUSD",
        )
    }
}
