/*
 * Supplies the bank deposit list, through overrides of BankDepositView, three icon ids and three
 * label strings for each card. The method code is checked first: "ind", "ind_g_lb" and "ind_octa"
 * return a fixed set at any position. Otherwise position decides, with 1 and 2 each choosing a set
 * and every other position sharing the set those codes get. The branches and resources match those
 * of CombinedDepositBankItemView, so both classes show the same sets for the same position and
 * code.
 */
package app.deposit.payments

import android.annotation.SuppressLint
import app.deposit3.PromoBonusHolder
import app.payments.DepositMethodsFragment
import app.resources2.ResourceIds2
import app.resources2.StringIds
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.screens.payments.deposit.banks.BankDepositView

/**
 * Without the standard View constructors, the lint check for them is suppressed.
 */
@SuppressLint("ViewConstructor")
class DepositBankItemView(
    fragment: DepositMethodsFragment,
    depositPaymentsAnswer: DepositPaymentsAnswer,
    account: TradingAccount?,
    promoBonusesSource: PromoBonusHolder,
) : BankDepositView(
    fragment,
    depositPaymentsAnswer,
    account,
    promoBonusesSource
) {

    override fun getCardIcons(position: Int, code: String?): IntArray {
        // A null code matches none of the listed values and falls to the position switch.
        when (code) {
            "ind", "ind_g_lb", "ind_octa" -> return intArrayOf(
                StringIds.resId2131952232,
                StringIds.resId2131952212,
                StringIds.resId2131952182
            )
        }
        // Position 1 gives resId2131952173 first and position 2 gives resId2131952172; the other
        // two ids stay the same.
        when (position) {
            1 -> return intArrayOf(
                StringIds.resId2131952173,
                StringIds.resId2131952212,
                StringIds.resId2131952182
            )

            2 -> return intArrayOf(
                StringIds.resId2131952172,
                StringIds.resId2131952212,
                StringIds.resId2131952182
            )

            else -> return intArrayOf(
                StringIds.resId2131952232,
                StringIds.resId2131952212,
                StringIds.resId2131952182
            )
        }
    }

    // Метод для получения меток
    override fun getCardLabels(position: Int, code: String?): Array<String> {
        // Label sets line up with getCardIcons by branch, so position 1 pairs the 3275–3277
        // strings with the 2173 icon.
        when (code) {
            "ind", "ind_g_lb", "ind_octa" -> {
                return arrayOf(
                    context.getString(ResourceIds2.resId2131953281),
                    context.getString(ResourceIds2.resId2131953282),
                    context.getString(ResourceIds2.resId2131953283)
                )
            }
        }
        when (position) {
            1 -> return arrayOf(
                context.getString(ResourceIds2.resId2131953275),
                context.getString(ResourceIds2.resId2131953276),
                context.getString(ResourceIds2.resId2131953277)
            )

            2 -> return arrayOf(
                context.getString(ResourceIds2.resId2131953278),
                context.getString(ResourceIds2.resId2131953279),
                context.getString(ResourceIds2.resId2131953280)
            )

            else -> return arrayOf(
                context.getString(ResourceIds2.resId2131953281),
                context.getString(ResourceIds2.resId2131953282),
                context.getString(ResourceIds2.resId2131953283)
            )
        }
    }
}
