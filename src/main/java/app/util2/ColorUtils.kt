/*
 * Builds ARGB colors that keep the input's RGB channels but replace its alpha: one scales the
 * existing alpha, and the other derives alpha from a ratio alone.
 */
package app.util2

import android.graphics.Color
import kotlin.math.roundToInt

object ColorUtils {
    fun scaleAlpha(color: Int, factor: Float): Int {
        val alphaChannel = Color.alpha(color)
        return Color.argb(
            (alphaChannel * factor).roundToInt(),
            Color.red(color),
            Color.green(color),
            Color.blue(color)
        )
    }

    /**
     * The input's alpha is ignored: ratio 0 gives 255, 0.5 gives 127 (127.5 truncated), and 1
     * gives 0.
     */
    fun fadeAlpha(to: Int, ratio: Float): Int {
        return Color.argb(
            (255f - ratio * 255f).toInt(),
            Color.red(to),
            Color.green(to),
            Color.blue(to)
        )
    }
}
