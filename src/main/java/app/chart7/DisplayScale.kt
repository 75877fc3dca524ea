/*
 * Reads screen density from system resources once and converts dp values to pixels.
 */
package app.chart7

import android.content.res.Resources

object DisplayScale {

    val density = Resources.getSystem().displayMetrics.density

    val scaledDensity = Resources.getSystem().displayMetrics.scaledDensity

    fun dpToPx(dp: Float): Float {
        return dp * density
    }
}
