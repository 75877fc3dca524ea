/*
 * Exposes one unvalidated showcase entry for BottomBarView, rebuilt on each read of views,
 * rendering BottomBarComposables.bottomBarPreview.
 */
package app.showcase.dataproviders

import showcase.views.SCContentConfig

object BottomBarDataProvider {

  val views: List<SCContentConfig>
    get() = listOf(
      SCContentConfig(
        name = "Нет",
        androidName = "BottomBarView",
        isValidated = false,
        content = BottomBarComposables.bottomBarPreview,
      ),
    )
}
