package ui.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.previewImagePlaceholder
import coil.compose.AsyncImage

/**
 * Loads the icon at [url] into [modifier]'s bounds; previews show the image placeholder.
 */
@Composable
fun AsyncIcon(url: String?, contentDescription: String?, modifier: Modifier = Modifier) {
    AsyncImage(
        model = url,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = previewImagePlaceholder()
    )
}
