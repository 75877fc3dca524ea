package ce

import android.graphics.Paint
import android.widget.TextView

/** The sheets' text look: smooth, subpixel-placed glyphs. */
object TextStyler {
    fun style(textView: TextView) {
        textView.paintFlags = textView.paintFlags or Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG
    }
}
