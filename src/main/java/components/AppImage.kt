/*
 * Shows an image that Coil fetches asynchronously from the given address, scaled to fit by
 * default.
 */
package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/** An image loaded from its URL. */
@Composable
fun AppImage(
    modifier: Modifier = Modifier,
    image: String?,
    contentScale: ContentScale = ContentScale.Fit,
    contentDescription: String? = null,
) {
    // A null contentDescription marks the image as decorative to accessibility services.
    AsyncImage(model = image, contentDescription = contentDescription, modifier = modifier, contentScale = contentScale)
}
