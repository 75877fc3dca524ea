/*
 * Shows a picked photo cropped to its bounds with rounded corners, and a small round close icon at
 * its top-end corner that calls onCancel when tapped. Both children sit in one Box: the image is
 * centered, while the icon is aligned on its own and then offset so it reaches past the corner.
 */
package confirmation.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import app.ui.style.AppTheme
import uikit.utils.simpleClickable
import unnamed.overlayBackground

@Composable
fun SelectedPhotoDocumentView(modifier: Modifier = Modifier, bitmap: ImageBitmap, onCancel: () -> Unit) {
    // In the icon's modifier, offset comes after size and before background and the click handler,
    // so the circle and the tap area move with the icon, shifted iconOffset along x and iconOffset
    // upward.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Image(
            bitmap             = bitmap,
            contentDescription = null,
            contentScale       = ContentScale.Crop,
            modifier           = Modifier.clip(RoundedCornerShape(AppTheme.dimens.innerSpacing))
        )
        // Cancel icon, shifted outwards past the image corner.
        Icon(
            imageVector        = Icons.Filled.Close,
            contentDescription = null,
            modifier           = Modifier
                .size(AppTheme.dimens.defaultSpacing)
                .offset(AppTheme.dimens.iconOffset, -AppTheme.dimens.iconOffset)
                .background(MaterialTheme.colors.overlayBackground, CircleShape)
                .align(Alignment.TopEnd)
                .simpleClickable { onCancel() },
            tint               = MaterialTheme.colors.surface
        )
    }
}
