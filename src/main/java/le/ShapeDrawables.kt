package le

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View

/** Rounded backgrounds of the stories' bottom sheets. */
object ShapeDrawables {
    /** A rounded rectangle filled with fillColor, outlined strokeWidth pixels wide in strokeColor. */
    fun createRoundedBackground(
        view: View,
        fillColor: Int,
        cornerRadius: Float,
        strokeColor: Int,
        strokeWidth: Int,
    ): Drawable = GradientDrawable().apply {
        setColor(fillColor)
        this.cornerRadius = cornerRadius
        setStroke(strokeWidth, strokeColor)
    }
}
