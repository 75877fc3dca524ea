/*
 * One selectable bonus option with a percentage and a required volume, turned into display data
 * for a given deposit.
 */
package promo.bonuses

import java.text.DecimalFormat

data class PromoBonusOptionItem(
    val slug: String,
    val amount: Int,
    val requiredVolume: Int
) {

    /**
     * For example, with deposit 1000, amount 20 and requiredVolume 50: 1000*20/100 = 200, then
     * 200*50/100 = 100.
     */
    fun calculateBonus(depositAmount: Number): Float {
        val percent = depositAmount.toFloat() * amount.toFloat() / 100f
        return percent * requiredVolume / 100
    }

    fun toDepositBonusItemUiData(depositAmount: Number): DepositBonusItemUiData {
        val formattedBonusAmount = DecimalFormat("#.##").format(calculateBonus(depositAmount))
        return DepositBonusItemUiData(
            slug,
            amount,
            formattedBonusAmount
        )
    }
}
