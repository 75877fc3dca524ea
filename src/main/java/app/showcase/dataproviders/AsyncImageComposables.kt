package app.showcase.dataproviders

import androidx.compose.runtime.Composable
import app.measure.ImageSource
import app.ui.components.asyncImageView

object AsyncImageComposables {
    /**
     * Showcase preview built from literal sample values; the placeholder comes from
     * ImageSource.getImage().
     */
    val asyncImagePreview: @Composable () -> Unit = {
        asyncImageView(
            imageUrl = "image url here",
            placeholderSource = ImageSource.getImage(),
            contentDescription = "contentDescription"
        )
    }
}
