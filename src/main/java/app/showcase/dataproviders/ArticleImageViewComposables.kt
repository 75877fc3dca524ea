/*
 * Supplies one composable lambda showing ArticleImageView with a literal text model,
 * ContentScale.Crop scaling and a fixed content description.
 */
package app.showcase.dataproviders

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import app.ui.components.ArticleImageView

object ArticleImageViewComposables {
    val lambda1: @Composable () -> Unit = {
        ArticleImageView(
            model = "image url here",
            contentScale = ContentScale.Crop,
            contentDescription = "contentDescription"
        )
    }
}
