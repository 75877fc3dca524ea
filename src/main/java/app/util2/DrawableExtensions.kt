/*
 * Context extensions that load a drawable through AppCompatResources and return it tinted, with
 * either a color int or a color resource.
 */
package app.util2

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

fun Context.loadDrawable(@DrawableRes res: Int) = AppCompatResources.getDrawable(this, res)


fun Context.tintDrawable(@DrawableRes res: Int, @ColorInt tintColor: Int): Drawable {
    // mutate() gives this drawable its own state, so the tint does not carry over to other
    // drawables from the same resource. The !! throws if the resource cannot be loaded.
    val drawable = loadDrawable(res)!!.mutate()
    drawable.setTint(tintColor)
    return drawable
}

fun Context.tintDrawableWithColorRes(
    @DrawableRes res: Int,
    @ColorRes resColor: Int
): Drawable {
    val color = ContextCompat.getColor(this, resColor)
    val drawable = loadDrawable(res)!!.mutate()
    drawable.setTint(color)
    return drawable
}
