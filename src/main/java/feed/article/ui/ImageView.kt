/*
 * Renders an article image at full width with an optional caption below it. Tapping the image
 * reports its file URL to the caller.
 */
package feed.article.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.feed3.ImageData
import app.theme.AppTheme
import app.ui.components.AnnotatedHtmlTextView
import app.ui.components.ArticleImageView
import unnamed.textSecondary
import ui.spacer.spacerView
import ui.spacer.SpacerType
import app.theme.AppTheme.dimensions

@Composable
fun ImageView(
    modifier: Modifier = Modifier,
    data: ImageData,
    onImageClick: (url: String) -> Unit,
) {
    Column(modifier.fillMaxWidth()) {
        // The same URL feeds both the image model and the click callback, so the caller receives
        // exactly the address that was loaded. FillWidth scales the picture to the column's width.
        ArticleImageView(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onImageClick(data.file.url) },
            model = data.file.url,
            contentScale = ContentScale.FillWidth,
        )
        // A null or blank caption renders nothing extra, so no spacer or caption padding is left
        // under an image without a caption.
        data.caption?.let {
            if (it.isNotBlank()) {
                spacerView(type = SpacerType.Vertical(dimensions.spacing))
                AnnotatedHtmlTextView(
                    modifier = Modifier.padding(top = dimensions.captionSpacing),
                    text = it,
                    style = AppTheme.typography.caption,
                    color = AppTheme.colors.textSecondary
                )
            }
        }
    }
}
