package extensions

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat

/** The dimension resource in whole pixels for this view's display. */
fun View.dimenPx(dimenRes: Int): Int = resources.getDimensionPixelSize(dimenRes)

/**
 * The colour list that the theme attribute [attrRes] names in this view's theme; a plain colour
 * value there becomes a one-colour list.
 */
fun View.obtainColorStateList(attrRes: Int): ColorStateList? {
    val value = TypedValue()
    if (!context.theme.resolveAttribute(attrRes, value, true)) return null
    return if (value.resourceId != 0) ContextCompat.getColorStateList(context, value.resourceId)
    else ColorStateList.valueOf(value.data)
}
