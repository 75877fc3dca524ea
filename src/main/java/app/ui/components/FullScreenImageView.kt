/*
 * Shows one remote image full screen inside a zoomable, dismissible box filled with the theme
 * background. On each composition, a Coil request is built for the URL with disk caching enabled,
 * the URL itself as the disk cache key and the original image size. That request goes to a
 * remembered async painter, and the painter's state decides what is drawn.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Size
import theme.AppTheme
import zoomable.ZoomableBox

/**
 * onDismissAction returns a Boolean, and the lambda passed to ZoomableBox returns that value
 * unchanged.
 */
@Composable fun FullScreenImageView(modifier: Modifier = Modifier, url: String, onDismissAction: () -> Boolean) {
    ZoomableBox(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        gesturesEnabled = true,
        onDismissAction = { onDismissAction() },
    ) {
         val request = ImageRequest.Builder(
             LocalContext.current
         ).data(url).diskCachePolicy(
             CachePolicy.ENABLED
         ).diskCacheKey(url)
            .size(
                Size.ORIGINAL
            )
            .build()
        val painter = rememberAsyncImagePainter(request)
        // The image is drawn only in this painter state; a failed request shows its error, other states show LoadingIndicator.
        if (painter.state is AsyncImagePainter.State.Success) {
            // Keep the image's own proportions inside the zoomable area
            Image(
                painter,
                null,
                Modifier
                    .aspectRatio(painter.intrinsicSize.width / painter.intrinsicSize.height)
                    .border(AppTheme.dimensions.borderWidth, MaterialTheme.colorScheme.outlineVariant)
                    .fillMaxSize()
            )
        } else if (painter.state is AsyncImagePainter.State.Error) {
            // A throwable with no message shows an empty Text rather than a placeholder.
            Text((painter.state as AsyncImagePainter.State.Error).result.throwable.message.orEmpty())
        } else {
            // Any state that is neither success nor error, such as loading or empty, shows
            // CircularProgressView.
            CircularProgressView()
        }
    }
}
