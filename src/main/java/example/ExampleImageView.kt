/*
 * Shows a full-size image from a URL on the theme's surface colour, with a close button over its
 * top-right corner that calls onClose.
 */
package example

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.components.AsyncImageView

/** An example of a payment proof, loaded from its address, with a button in the corner that closes it. */
@Composable
fun ExampleImageView(
    modifier: Modifier = Modifier,
    url: String,
    onClose: () -> Unit,
) {
    Box(modifier = modifier.background(MaterialTheme.colors.surface)) {
        AsyncImageView(modifier = Modifier.fillMaxSize(), url = url)
        // Declared after the image, so the Box draws it above the picture.
        IconButton(onClick = onClose, modifier = Modifier.align(Alignment.TopEnd)) {
            // A null description leaves the icon without a spoken label.
            Icon(imageVector = Icons.Default.Close, contentDescription = null)
        }
    }
}
