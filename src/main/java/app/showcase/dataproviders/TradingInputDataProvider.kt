package app.showcase.dataproviders

import showcase.views.SCContentConfig

object TradingInputDataProvider {

  /**
   * A getter, so each read builds a new list.
   */
  val views: List<SCContentConfig>
    get() = listOf(
      SCContentConfig(
        name = "Нет",
        group = "TradingInputView",
        simple = false,
        content = TradingInputViewComposables.lambda1,
      ),
    )
}
