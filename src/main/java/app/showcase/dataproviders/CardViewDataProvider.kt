/*
 * Exposes one unvalidated showcase entry for CardView, rebuilt on each read of views, rendering
 * CardViewDataProviderComposables.cardViewLambda.
 */
package app.showcase.dataproviders

import showcase.views.SCContentConfig

object CardViewDataProvider {

  val views: List<SCContentConfig>
    get() = listOf(
      SCContentConfig(
        name = "Нет",
        androidName = "CardView",
        isValidated = false,
        content = CardViewDataProviderComposables.cardViewLambda,
      ),
    )
}
