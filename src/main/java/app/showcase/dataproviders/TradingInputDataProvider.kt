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
        androidName = "TradingInputView",
        isValidated = false,
        content = TradingInputViewComposables.lambda1,
      ),
    )
}
