package app.campaign

import android.graphics.drawable.RippleDrawable

/**
 * Helpers for the drawables the survey forms build.
 */
object DrawableUtils {
    /**
     * Sets the ripple's radius in pixels.
     */
    fun setRippleRadius(ripple: RippleDrawable, radius: Int) {
        ripple.radius = radius
    }
}
