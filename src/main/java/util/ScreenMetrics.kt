package util

import android.content.res.Resources
import android.graphics.Rect

/** The display's size in pixels and dp conversion, read from the system's display metrics. */
object ScreenMetrics {

    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    /** The whole display, from (0, 0) to its width and height in pixels. */
    fun screenBounds(): Rect = Resources.getSystem().displayMetrics.let { Rect(0, 0, it.widthPixels, it.heightPixels) }

    val screenSize: Rect
        get() = screenBounds()
}
