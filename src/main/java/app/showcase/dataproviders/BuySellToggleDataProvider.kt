/*
 * Exposes one unvalidated showcase entry for BuySellToggle, rebuilt on each read of views,
 * rendering BuySellToggleDataProviderSingletons.buySellToggleComposable.
 */
package app.showcase.dataproviders

import showcase.views.SCContentConfig

object BuySellToggleDataProvider {

  val views: List<SCContentConfig>
    get() = listOf(
      SCContentConfig(
        name = "Нет",
        androidName = "BuySellToggle",
        isValidated = false,
        content = BuySellToggleDataProviderSingletons.buySellToggleComposable,
      ),
    )
}
