package app.deposit.steps

import promo.bonuses.PromoBonusItem

/**
 * The bonus step: the bonuses on offer for the payment system and the amount being deposited,
 * which the bonus options are priced against.
 */
data class BonusesStepData(
    val label: String,
    val bonuses: List<PromoBonusItem>,
    val paysystemCode: String,
    val depositAmount: Number = 0,
) : StepData {
    override val title: String
        get() = label
}
