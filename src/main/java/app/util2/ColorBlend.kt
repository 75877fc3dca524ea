package app.util2

import androidx.core.graphics.ColorUtils as CoreColorUtils

/**
 * Lays color over base by color's alpha, e.g. 50% white over opaque black gives opaque grey.
 */
fun blend(color: Int, base: Int): Int = CoreColorUtils.compositeColors(color, base)
