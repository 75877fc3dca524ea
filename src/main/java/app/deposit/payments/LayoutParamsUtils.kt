/*
 * Builds LinearLayout params that fill the parent's width and wrap the content's height, one
 * variant adding a 16 dp bottom margin.
 */
package app.deposit.payments

import android.content.res.Resources
import android.view.ViewGroup
import android.widget.LinearLayout

object LayoutParamsUtils {
    @JvmStatic
    fun createBottomSpacedParams(): LinearLayout.LayoutParams {
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val dp16 = 16
        // Uses the system display density; at density 2.75 this is 44 px, and toInt drops any
        // fraction.
        val px16 = (dp16 * Resources.getSystem().displayMetrics.density).toInt()
        lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, px16)
        return lp
    }

    /** Full width, as tall as the content, no margins. */
    @JvmStatic
    fun defaultLayoutParams(): LinearLayout.LayoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
}
