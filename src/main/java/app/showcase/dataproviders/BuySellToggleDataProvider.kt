package app.showcase.dataproviders

import showcase.views.SCContentConfig

object BuySellToggleDataProvider {

  /**
   * A getter, so each read builds a new list.
   */
  val views: List<SCContentConfig>
    get() = listOf(
      SCContentConfig(
        name = "Нет",
        group = "BuySellToggle",
        simple = false,
        content = BuySellToggleDataProviderSingletons.buySellToggleComposable,
      ),
    )
}
