package app.showcase.dataproviders

import showcase.views.SCContentConfig

object TopBarDataProvider {

  /**
   * A getter, so each read builds a new list.
   */
  val views: List<SCContentConfig>
    get() = listOf(
      SCContentConfig(
        name = "Нет",
        group = "TopBarView",
        simple = false,
        content = TopBarViewDataProviderComposables.lambda1,
      ),
    )
}
