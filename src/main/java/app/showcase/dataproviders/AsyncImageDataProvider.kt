/*
 * Exposes one unvalidated showcase entry for AsyncImageView, rebuilt on each read of views,
 * rendering AsyncImageComposables.asyncImagePreview.
 */
package app.showcase.dataproviders

import showcase.views.SCContentConfig

object AsyncImageDataProvider {

  val views: List<SCContentConfig>
    get() = listOf(
      SCContentConfig(
        name = "Нет",
        androidName = "AsyncImageView",
        isValidated = false,
        content = AsyncImageComposables.asyncImagePreview,
      ),
    )
}
