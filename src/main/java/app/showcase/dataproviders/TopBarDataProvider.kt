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
        androidName = "TopBarView",
        isValidated = false,
        content = TopBarViewDataProviderComposables.lambda1,
      ),
    )
}
