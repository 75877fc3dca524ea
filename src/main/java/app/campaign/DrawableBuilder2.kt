/*
 * Generic base for fluent drawable builders: T is the concrete subclass, so setDrawable hands back
 * that subclass for chaining.
 */
package app.campaign

import android.graphics.drawable.Drawable

abstract class DrawableBuilder2<T : DrawableBuilder2<T>> {
    var drawable: Drawable? = null

    @Suppress("UNCHECKED_CAST")
    fun setDrawable(drawable: Drawable): T {
        this.drawable = drawable
        return this as T
    }
}
