/*
 * Exposes one unvalidated showcase entry for AsyncIconView, rebuilt on each read of views,
 * rendering AsyncIconComposables.asyncIconPreview.
 */
package app.showcase.dataproviders

import showcase.views.SCContentConfig

object AsyncIconDataProvider {

  val views: List<SCContentConfig>
    get() = listOf(
      SCContentConfig(
        name = "Нет",
        androidName = "AsyncIconView",
        isValidated = false,
        content = AsyncIconComposables.asyncIconPreview,
      ),
    )
}
