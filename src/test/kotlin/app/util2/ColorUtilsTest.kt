/*
 * Checks two alpha helpers of ColorUtils on packed ARGB colour ints.
 */
package app.util2

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorUtilsTest {
    @Test
    fun scaleAlphaKeepsTheColourAndScalesOnlyAlpha() {
        // Alpha 200 scaled by 0.5 gives 100, and red, green and blue stay 10, 20, 30.
        val scaled = ColorUtils.scaleAlpha(Color.argb(200, 10, 20, 30), 0.5f)
        assertEquals(Color.argb(100, 10, 20, 30), scaled)
    }

    @Test
    fun fadeAlphaTakesAlphaFromTheRatio() {
        // At 0.5, alpha 255 becomes 127, so the 127.5 loses its fraction; ratio 0 returns RED
        // unchanged at full alpha.
        assertEquals(127, Color.alpha(ColorUtils.fadeAlpha(Color.RED, 0.5f)))
        assertEquals(Color.RED, ColorUtils.fadeAlpha(Color.RED, 0f))
    }
}
