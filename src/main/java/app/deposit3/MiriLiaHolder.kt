package app.deposit3

import com.lanrevex.model.ListPromoBonusesAnswer
import app.promo2.TryPromoCodeUseCase
import mirilia.MiriLiaItem

class MiriLiaHolder(
    val tryPromoCodeUseCase: TryPromoCodeUseCase,
    var availablePromoBonuses: ArrayList<MiriLiaItem>,
    val loadPromoBonuses: (((listPromoBonusesAnswer: ListPromoBonusesAnswer) -> Unit) -> Unit)
)
