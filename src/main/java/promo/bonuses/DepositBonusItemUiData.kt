/*
 * Display values for one deposit bonus option: slug, percentage and formatted amount.
 */
package promo.bonuses

data class DepositBonusItemUiData(
    val slug: String,
    val percentage: Int,
    val lotsToTrade: String
)
