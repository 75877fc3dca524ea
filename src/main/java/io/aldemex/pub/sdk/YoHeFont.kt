package io.aldemex.pub.sdk

import android.graphics.Typeface

/**
 * A text style of the survey theme: its size and whether it is bold.
 */
class YoHeFont(val size: YoHeDimen, val bold: Boolean) {
    /**
     * The given typeface in this font's weight.
     */
    fun wrap(typeface: Typeface?): Typeface =
        Typeface.create(typeface, if (bold) Typeface.BOLD else Typeface.NORMAL)
}
