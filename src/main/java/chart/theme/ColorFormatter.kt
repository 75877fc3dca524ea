package chart.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.util2.blend
import java.util.Locale

/**
 * Build a ColorFormatter that holds a base color.
 * All toHexString() calls blend the given color with this base color.
 */
class ColorFormatter(private val baseColor: Int) {
    /**
     * Convert an ARGB color to a "#RRGGBB" hex string.
     * The color is blended with baseColor and the alpha is dropped.
     */
    fun toHexString(color: Int): String {
        val base = Color(baseColor).toArgb()
        val target = Color(color).toArgb()
        val blended = blend(target, base)
        // Masking keeps only the low 24 bits, e.g. blended 0xFF1E88E5 becomes 0x1E88E5.
        val rgb = blended and 0x00FFFFFF
        // %06X pads to six uppercase digits, and Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "#%06X", rgb)
    }
}
