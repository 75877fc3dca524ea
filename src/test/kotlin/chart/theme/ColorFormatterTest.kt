/*
 * Checks that ColorFormatter renders colors as opaque #RRGGBB. Opaque blue passes unchanged, while
 * white at alpha 0x80 (about 50%) over the black base gives 0x80 per channel, #808080.
 */
package chart.theme

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorFormatterTest {
    @Test
    fun translucentColorIsBlendedOverTheBaseAndLosesItsAlpha() {
        val formatter = ColorFormatter(0xFF000000.toInt())
        assertEquals("#1E88E5", formatter.toHexString(0xFF1E88E5.toInt()))
        assertEquals("#808080", formatter.toHexString(0x80FFFFFF.toInt()))
    }
}
