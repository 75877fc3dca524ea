package app.showcase.dataproviders

import androidx.compose.runtime.Composable
import app.ui.components.articleImageView
import app.measure.f_2

object ArticleImageViewComposables {
    /**
     * The model and content description are fixed sample strings used only for this preview.
     */
    val lambda1: @Composable () -> Unit = {
        articleImageView(
            model = "image url here",
            placeholder = f_2.a.a(),
            contentDescription = "contentDescription"
        )
    }
}
