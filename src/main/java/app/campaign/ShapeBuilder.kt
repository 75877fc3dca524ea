/*
 * A fluent builder for the survey forms' drawables. Each setter writes to the shared
 * DrawableProperties or to one of the state colours and returns the builder, so calls chain.
 * build() first returns a drawable given through withDrawable. Failing that, with no state colour
 * set, it makes one GradientDrawable in the solid colour; otherwise it makes a StateListDrawable.
 * Several setters are aliases of one another, and shape and state both return the same properties
 * object.
 */
package app.campaign

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet

/**
 * Builds the survey forms' shapes: a GradientDrawable from [properties], or a given drawable.
 * With a pressed, disabled or normal colour set, build() returns a StateListDrawable of the shape
 * in each colour.
 */
class ShapeBuilder {
    val properties = DrawableProperties()

    val shape: DrawableProperties
        get() = properties

    val state: DrawableProperties
        get() = properties

    /**
     * Once set, build returns this drawable unchanged and ignores every shape and colour setting.
     */
    private var drawable: Drawable? = null
    private var pressedColor: Int? = null
    private var disabledColor: Int? = null
    private var normalColor: Int? = null

    fun rectangle() = apply { properties.shape = GradientDrawable.RECTANGLE }

    fun roundedRectangle() = rectangle()

    fun ovl() = apply { properties.shape = GradientDrawable.OVAL }

    fun circle() = ovl()

    fun cornerRadius(radius: Int) = apply { properties._cornerRadius = radius }

    fun cornerRadii(topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int) = apply {
        properties.topLeftRadius = topLeft
        properties.topRightRadius = topRight
        properties.bottomRightRadius = bottomRight
        properties.bottomLeftRadius = bottomLeft
    }

    fun corners(topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int) =
        cornerRadii(topLeft, topRight, bottomRight, bottomLeft)

    fun solidColor(color: Int) = apply { properties.solidColor = color }

    fun color(color: Int) = solidColor(color)

    fun pressedColor(color: Int) = apply { pressedColor = color }

    fun disabledColor(color: Int) = apply { disabledColor = color }

    fun normalColor(color: Int) = apply { normalColor = color }

    fun size(size: Int) = apply {
        properties.width = size
        properties.height = size
    }

    fun setSize(size: Int) = size(size)

    fun withDrawable(drawable: Drawable) = apply { this.drawable = drawable }

    fun bitmap(drawable: Drawable) = withDrawable(drawable)

    fun build(): Drawable {
        drawable?.let { return it }
        if (pressedColor == null && disabledColor == null && normalColor == null) {
            return gradient(properties.solidColor)
        }
        val states = StateListDrawable()
        // A StateListDrawable uses the first state that matches, so pressed is checked before
        // disabled. The wildcard default must be added last, or it would hide the other states.
        pressedColor?.let { states.addState(intArrayOf(android.R.attr.state_pressed), gradient(it)) }
        // The negated attribute matches a view that is not enabled.
        disabledColor?.let { states.addState(intArrayOf(-android.R.attr.state_enabled), gradient(it)) }
        // Without a normal colour, the solid colour fills the default state. If only pressedColor
        // is set, the result is a pressed shape and a default shape in the solid colour.
        states.addState(StateSet.WILD_CARD, gradient(normalColor ?: properties.solidColor))
        return states
    }

    private fun gradient(color: Int): GradientDrawable = GradientDrawable().apply {
        shape = properties.shape
        // A colour state list in the properties overrides the colour passed in, so every state
        // entry built here would then get that same list.
        setColor(properties.solidColorStateList ?: android.content.res.ColorStateList.valueOf(color))
        // Any corner radius above zero switches to the eight-value form, where each corner uses
        // its radius for both x and y. corners(8, 8, 0, 0) rounds only the top two corners.
        // Otherwise the single corner radius applies to all four.
        if (properties.topLeftRadius > 0 || properties.topRightRadius > 0 ||
            properties.bottomRightRadius > 0 || properties.bottomLeftRadius > 0
        ) {
            val tl = properties.topLeftRadius.toFloat()
            val tr = properties.topRightRadius.toFloat()
            val br = properties.bottomRightRadius.toFloat()
            val bl = properties.bottomLeftRadius.toFloat()
            cornerRadii = floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
        } else {
            cornerRadius = properties._cornerRadius.toFloat()
        }
        // The size is applied when either side is positive; size() sets width and height to the
        // same value.
        if (properties.width > 0 || properties.height > 0) {
            setSize(properties.width, properties.height)
        }
        // A width of zero means no stroke. A stroke colour state list, when present, wins over the
        // plain stroke colour.
        if (properties.strokeWidth > 0) {
            setStroke(properties.strokeWidth, properties.strokeColorStateList
                ?: android.content.res.ColorStateList.valueOf(properties.strokeColor))
        }
    }
}

/**
 * The fill colour of a shape, the same value as its solid colour.
 */
var DrawableProperties.fillColor: Int
    get() = solidColor
    set(value) {
        solidColor = value
    }
