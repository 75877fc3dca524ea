/*
 * Shows a circular, center-cropped avatar loaded from text as the image model, with a badge image
 * drawn over it at 28% of the width.
 */
package ui.call.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import design.R

@Composable
fun CallerAvatarView(
    modifier: Modifier = Modifier,
    text: String? = null,
) {
    // The Box is kept square so the avatar and badge share the same bounds.
    Box(
        modifier = modifier.fillMaxWidth().aspectRatio(1f)
    ) {
        // A null text is passed on as an empty string, and the same placeholder drawable is used
        // while loading, for a null model, and on load error.
        AsyncImage(
            modifier = Modifier.fillMaxWidth().aspectRatio(1f).clip(CircleShape),
            model = text ?: "",
            contentDescription = null,
            contentScale = ContentScale.Crop,
            placeholder = painterResource(R.drawable.avatar_placeholder),
            fallback = painterResource(R.drawable.avatar_placeholder),
            error = painterResource(R.drawable.avatar_placeholder)
        )

        // Drawn after the avatar, so it sits on top, at the Box's default top-start position.
        Image(
            painter = painterResource(R.drawable.avatar_badge),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(0.28f),
        )
    }
}
