package app.campaign

import android.graphics.drawable.Drawable

/**
 * Builder designed to manipulate drawables.
 */
class DrawableBuilder : DrawableBuilder2<DrawableBuilder>() {

    private var radius = 0

    /**
     * Sets radius.
     */
    fun setRadius(radius: Int): DrawableBuilder {
        this.radius = radius
        return this
    }

    /**
     * Always returns a new instance of drawable.
     */
    fun build(): Drawable {
        // drawable must be set before build(). Each call wraps it in a new FlippedDrawable using
        // the radius set so far, 0 by default.
        return FlippedDrawable(drawable!!, radius)
    }

}
