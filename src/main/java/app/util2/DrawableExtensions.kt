package app.util2

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

fun Context.loadDrawable(@DrawableRes res: Int) = j.a_2.b(this, res)


fun Context.tintDrawable(@DrawableRes res: Int, @ColorInt tintColor: Int): Drawable {
    // mutate() stops the tint from leaking into other drawables loaded from the same resource.
    val drawable = drawableCompat(res).mutate()
    drawable.setTint(tintColor)
    return drawable
}

fun Context.tintDrawableWithColorRes(
    @DrawableRes res: Int,
    @ColorRes resColor: Int
): Drawable {
    // resColor is resolved to a color int before tinting.
    val color = this.colorCompat(resColor)
    val drawable = drawableCompat(res).mutate()
    drawable.setTint(color)
    return drawable
}
