package app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import app.theme.AppTheme
import app.theme.xSmall
import coil.compose.AsyncImage

/**
 * Loads [image] as an icon of the theme's icon size, clipped to the theme's small shape.
 */
@Composable
fun AsyncIconView(
    modifier: Modifier = Modifier,
    image: String
) {
    // Clipping after sizing keeps the corner shape matched to the icon size.
    val imageModifier = modifier
        .size(AppTheme.dimensions.iconSize)
        .clip(MaterialTheme.shapes.xSmall)

    AsyncImage(
        model = image,
        contentDescription = "",
        modifier = imageModifier,
        placeholder = previewImagePlaceholder(),
        contentScale = ContentScale.Crop
    )
}
