/*
 * Gives the combined local-bank flow, through overrides of LocalBankFlowView, three icon ids and
 * three label strings for a transfer option. Both methods check the code first: "ind", "ind_g_lb"
 * and "ind_octa" get one fixed set whatever the position. Other codes, null included, fall through
 * to position, where 1 and 2 each choose their own set and any other position gets the same set as
 * those codes. Icons and labels follow the same branch order, so index i of one pairs with index i
 * of the other.
 */
package app.deposit.payments

import android.annotation.SuppressLint
import androidx.viewbinding.ViewBinding
import app.payments.DepositMethodsFragment
import app.resources2.ResourceIds2
import app.resources2.StringIds
import com.lanrevex.model.DepositPaymentsAnswer

/**
 * There is no standard (Context, AttributeSet) constructor, so the lint warning for that is
 * silenced.
 */
@SuppressLint("ViewConstructor")
class CombinedDepositBankItemView(
    fragment: DepositMethodsFragment,
    viewLocalBinding: ViewBinding,
    depositPaymentsAnswer: DepositPaymentsAnswer,
    isLocalWithCombined: Boolean = false,
) : LocalBankFlowView(
    fragment,
    viewLocalBinding,
    depositPaymentsAnswer,
    isLocalWithCombined
) {

    override fun getTransferIcons(position: Int, code: String?): IntArray {
        when (code) {
            "ind", "ind_g_lb", "ind_octa" -> return intArrayOf(
                StringIds.resId2131952232,
                StringIds.resId2131952212,
                StringIds.resId2131952182
            )
        }
        // Only the first id varies here; the second and third are shared. For example, position 2
        // with a null code yields resId2131952172 first.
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

    override fun getTransferLabels(position: Int, code: String?): Array<String> {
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
