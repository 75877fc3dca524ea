/*
 * Maps a transfer type id and a method code to three label strings and three icon ids, keeping
 * only the Context used to resolve the strings. Each method tests the code first, so "ind",
 * "ind_g_lb" and "ind_octa" get the default set at any type id. Otherwise type id 1 and any
 * unlisted id also get that default set, while 2 and 3 get the sets the bank item views give for
 * positions 1 and 2. getLabels and getIconIds share this branch order, so their results pair by
 * index.
 */
package app.deposit.payments

import android.content.Context
import app.resources2.ResourceIds2
import app.resources2.StringIds

class DepositLabelProvider(private val context: Context) {

    fun getLabels(transferTypeId: Int, code: String?): Array<String> {
        // The code check wins, so getLabels(2, "ind") returns the 3281 set, not the 3275 set.
        return when (code) {
            "ind", "ind_g_lb", "ind_octa" -> arrayOf(
                context.getString(ResourceIds2.resId2131953281),
                context.getString(ResourceIds2.resId2131953282),
                context.getString(ResourceIds2.resId2131953283)
            )
            else -> when (transferTypeId) {
                1 -> arrayOf(
                    context.getString(ResourceIds2.resId2131953281),
                    context.getString(ResourceIds2.resId2131953282),
                    context.getString(ResourceIds2.resId2131953283)
                )
                2 -> arrayOf(
                    context.getString(ResourceIds2.resId2131953275),
                    context.getString(ResourceIds2.resId2131953276),
                    context.getString(ResourceIds2.resId2131953277)
                )
                3 -> arrayOf(
                    context.getString(ResourceIds2.resId2131953278),
                    context.getString(ResourceIds2.resId2131953279),
                    context.getString(ResourceIds2.resId2131953280)
                )
                else -> arrayOf(
                    context.getString(ResourceIds2.resId2131953281),
                    context.getString(ResourceIds2.resId2131953282),
                    context.getString(ResourceIds2.resId2131953283)
                )
            }
        }
    }

    fun getIconIds(transferTypeId: Int, code: String?): IntArray {
        return when (code) {
            "ind", "ind_g_lb", "ind_octa" -> intArrayOf(
                StringIds.resId2131952232,
                StringIds.resId2131952212,
                StringIds.resId2131952182
            )
            else -> when (transferTypeId) {
                // Id 2 maps to resId2131952173 and id 3 to resId2131952172, one step off from the
                // position numbers used in the item views.
                1 -> intArrayOf(
                    StringIds.resId2131952232,
                    StringIds.resId2131952212,
                    StringIds.resId2131952182
                )
                2 -> intArrayOf(
                    StringIds.resId2131952173,
                    StringIds.resId2131952212,
                    StringIds.resId2131952182
                )
                3 -> intArrayOf(
                    StringIds.resId2131952172,
                    StringIds.resId2131952212,
                    StringIds.resId2131952182
                )
                else -> intArrayOf(
                    StringIds.resId2131952232,
                    StringIds.resId2131952212,
                    StringIds.resId2131952182
                )
            }
        }
    }

}
