/*
 * Groups a promo-code use case, a mutable list of available promo bonuses, and a loader that
 * passes its answer to a callback.
 */
package app.deposit3

import com.lanrevex.model.ListPromoBonusesAnswer
import app.promo2.TryPromoCodeUseCase
import promo.bonuses.PromoBonusItem

class PromoBonusHolder(
    val tryPromoCodeUseCase: TryPromoCodeUseCase,
    var availablePromoBonuses: ArrayList<PromoBonusItem>,
    val loadPromoBonuses: (((listPromoBonusesAnswer: ListPromoBonusesAnswer) -> Unit) -> Unit)
)
