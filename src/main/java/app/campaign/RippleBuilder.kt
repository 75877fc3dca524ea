/*
 * Wraps the content drawable held by the base builder in a RippleDrawable. The ripple color comes
 * from either the set ColorStateList or the single color. A mask copied from the content's shape
 * limits where the ripple draws. The radius is applied through DrawableUtils before the drawable
 * is returned.
 */
package app.campaign

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.StateSet

class RippleBuilder : DrawableBuilder2<RippleBuilder>() {
    /**
     * This is the ripple color used when no ColorStateList has been set.
     */
    private var color = -4560696
    private var colorStateList: ColorStateList? = null
    /**
     * Stays -1 and is passed unchanged to setRippleRadius unless setRadius is called.
     */
    private var radius = -1

    fun setColor2(color: Int): RippleBuilder {
        this.color = color
        return this
    }

    fun setColorStateList(colorStateList: ColorStateList?): RippleBuilder {
        this.colorStateList = colorStateList
        return this
    }

    fun build(): Drawable {
        // Throws NullPointerException if no content drawable was set on the base builder.
        val drawable: Drawable = this.drawable!!
        val stateList = colorStateList
            ?: ColorStateList(arrayOf(StateSet.WILD_CARD), intArrayOf(color))
        // The mask keeps the content's shape but is filled with opaque black
        var mask: Drawable = if (drawable is DrawableContainer) drawable.current else drawable
        if (mask is ShapeDrawable) {
            val constantState = mask.constantState
            // With no constant state, the content drawable itself stays as the mask and keeps its
            // own paint.
            if (constantState != null) {
                // mutate() on a fresh copy keeps the black fill from reaching the content
                // drawable's shared state.
                val shape = constantState.newDrawable().mutate() as ShapeDrawable
                mask = shape
                shape.paint.color = Color.BLACK
            }
        } else if (mask is GradientDrawable) {
            val constantState = mask.constantState
            if (constantState != null) {
                val gradient = constantState.newDrawable().mutate() as GradientDrawable
                mask = gradient
                gradient.setColor(Color.BLACK)
            }
        } else {
            // Every other drawable type gets a plain black rectangle, so the ripple fills the
            // whole bounds.
            mask = ColorDrawable(Color.BLACK)
        }
        val ripple: RippleDrawable =
            RippleDrawable(stateList, drawable, mask)
        DrawableUtils.setRippleRadius(ripple, radius)
        ripple.invalidateSelf()
        return ripple
    }

    fun setRadius(radius: Int): RippleBuilder {
        this.radius = radius
        return this
    }
}
