/*
 * Exposes one unvalidated showcase entry for ArticleImageView, rebuilt on each read of views,
 * rendering ArticleImageViewComposables.lambda1.
 */
package app.showcase.dataproviders

import showcase.views.SCContentConfig

object ArticleImageDataProvider {

  val views: List<SCContentConfig>
    get() = listOf(
      SCContentConfig(
        name = "Нет",
        androidName = "ArticleImageView",
        isValidated = false,
        content = ArticleImageViewComposables.lambda1,
      ),
    )
}
