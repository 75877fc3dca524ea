/*
 * Converts a drawable's intrinsic size into a Compose Size, and hands out one shared Handler bound
 * to the main looper.
 */
package app.ui.drawable

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.geometry.Size

object DrawableUtils {
    fun getIntrinsicSize(drawable: Drawable): Size = computeIntrinsicSize(drawable)

    private fun computeIntrinsicSize(drawable: Drawable): Size {
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        // Drawables without an intrinsic size report -1 there, which yields Size.Unspecified
        // instead of a negative size.
        return if (width >= 0 && height >= 0) {
            Size(width.toFloat(), height.toFloat())
        } else {
            Size.Unspecified
        }
    }

    fun mainHandlerInstance(): Handler {
        return mainHandler
    }

    /**
     * Built on the first call, with no locking.
     */
    private val mainHandler: Handler by lazy(LazyThreadSafetyMode.NONE) {
        Handler(Looper.getMainLooper())
    }
}
