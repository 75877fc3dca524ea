/*
 * Wraps Coil's AsyncImage with crop scaling and placeholder painters for the loading,
 * missing-model and failed-load states. Every argument is passed through to AsyncImage unchanged.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/**
 * The painter defaults come from previewImagePlaceholder, which is null outside inspection mode.
 * So at runtime no painter shows for those states unless the caller supplies one.
 */
@Composable
fun asyncImageView(
    modifier: Modifier = Modifier,
    model: Any,
    contentScale: ContentScale = ContentScale.Crop,
    contentDescription: String? = null,
    placeholder: Painter? = previewImagePlaceholder(),
    fallback: Painter? = previewImagePlaceholder(),
    error: Painter? = previewImagePlaceholder(),
) {
    AsyncImage(
        model = model,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = placeholder,
        error = error,
        fallback = fallback,
        contentScale = contentScale,
    )
}
