package app.ui.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

// Surface holding the sample chip column
val ChipPreviewLambda: @Composable () -> Unit = {
    Surface(
        color = MaterialTheme.colors.surface,
        content = ChipComposables.LightLambda1
    )
}
