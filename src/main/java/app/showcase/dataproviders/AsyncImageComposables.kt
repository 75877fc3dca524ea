package app.showcase.dataproviders

import androidx.compose.runtime.Composable
import app.ui.components.previewImagePlaceholder
import app.ui.components.asyncImageView

object AsyncImageComposables {
    /**
     * Showcase preview built from literal sample values; the placeholder comes from
     * previewImagePlaceholder().
     */
    val asyncImagePreview: @Composable () -> Unit = {
        asyncImageView(
            model = "image url here",
            placeholder = previewImagePlaceholder(),
            contentDescription = "contentDescription"
        )
    }
}
