package util

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment

/**
 * The text of a string resource, read through the view's context.
 */
fun View.getString(@StringRes resId: Int): String = context.getString(resId)

/**
 * A drawable resource, read through the fragment's context.
 */
fun Fragment.getDrawable(@DrawableRes resId: Int): Drawable? = ContextCompat.getDrawable(requireContext(), resId)

/**
 * A colour resource, read through the fragment's or the view's context.
 */
@ColorInt
fun Fragment.getColor(@ColorRes resId: Int): Int = ContextCompat.getColor(requireContext(), resId)

@ColorInt
fun View.getColor(@ColorRes resId: Int): Int = ContextCompat.getColor(context, resId)

/**
 * A copy of the drawable tinted with the colour, so other users of the resource keep theirs.
 */
fun getTintedDrawable(context: Context, @DrawableRes resId: Int, @ColorInt tint: Int): Drawable? =
    ContextCompat.getDrawable(context, resId)?.mutate()?.also { DrawableCompat.setTint(it, tint) }

/**
 * The colour that a theme attribute points at, or the colour it holds itself; 0 when the theme
 * does not set it.
 */
@ColorInt
fun Context.resolveColor(@AttrRes attr: Int): Int {
    val value = TypedValue()
    if (!theme.resolveAttribute(attr, value, true)) return 0
    return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}

/**
 * The text of a string resource, read through the given view's context.
 */
@JvmName("getStringOf")
fun getString(view: View, @StringRes resId: Int): String = view.context.getString(resId)

/**
 * A drawable resource that must load; throws IllegalArgumentException when it does not.
 */
fun Context.requireDrawable(@DrawableRes resId: Int): Drawable = requireNotNull(ContextCompat.getDrawable(this, resId))
