/*
 * Resolves a resource id into a boolean, colour, colour state list, pixel size, drawable or
 * string; the id may name a resource directly or name a theme attribute. Each Context function
 * rejects id 0 and then switches on the resource type name. A matching direct type is loaded from
 * Resources. An "attr" is resolved through the current theme and then dispatched on the resulting
 * TypedValue type. Every other case throws Resources.NotFoundException. The View and Fragment
 * overloads only choose a Context before delegating, and the short aliases at the end forward to
 * those overloads unchanged.
 */
package app.util2

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.lanrevex.App

/** Resolves [resId] as a bool resource or as a theme attribute that holds or references one. */
@Throws(Resources.NotFoundException::class)
fun Context.getBoolean(resId: Int): Boolean {
    // Id 0 is refused before any lookup, with the same exception type callers already handle for
    // every other unresolvable id.
    if (resId == 0) throw Resources.NotFoundException("Resource id is 0.")
    // getResourceTypeName throws Resources.NotFoundException for an id that does not exist, so an
    // unknown id fails here before any branch is chosen.
    return when (resources.getResourceTypeName(resId)) {
        "attr" -> TypedValue().apply { theme.resolveAttribute(resId, this, true) }.let {
            // resolveAttribute runs with resolveRefs true, so chains of attribute references are
            // followed first. If the theme does not define the attribute and the TypedValue keeps
            // its default type, none of the typed branches match and the else branch throws.
            when {
                // A reference that is left after resolution is loaded as a bool, and
                // Resources.getBoolean throws if it names some other kind of resource.
                it.type == TypedValue.TYPE_REFERENCE -> resources.getBoolean(it.resourceId)
                it.type == TypedValue.TYPE_STRING -> {
                    // A string value with resourceId 0 is inline text, and one backed by a
                    // "string" resource is text as well; neither becomes a boolean, so both throw.
                    if (it.resourceId == 0 || resources.getResourceTypeName(it.resourceId) == "string") {
                        it.string?.toString()
                        throw Resources.NotFoundException("Resource not found.")
                    }
                    // Any other backing resource behind a string-typed value is read as a bool.
                    resources.getBoolean(it.resourceId)
                }
                // A value typed in 0x1c..0x1f is refused here, although getColorCompat returns the
                // same range as a colour.
                it.type in (0x1c..0x1f) -> throw Resources.NotFoundException("Resource not found.")
                it.type == TypedValue.TYPE_DIMENSION -> {
                    TypedValue.complexToDimensionPixelSize(it.data, resources.displayMetrics)
                    throw Resources.NotFoundException("Resource not found.")
                }
                // An inline boolean is kept as an int in data, and any non-zero value counts as
                // true; for example, data -1 gives true and 0 gives false.
                it.type == TypedValue.TYPE_INT_BOOLEAN -> it.data != 0
                // Inline ints typed 0x10 or 0x11 are refused rather than read as booleans.
                it.type in (0x10..0x11) -> throw Resources.NotFoundException("Resource not found.")
                else -> throw Resources.NotFoundException("Resource not found.")
            }
        }
        "bool" -> resources.getBoolean(resId)
        "color", "dimen", "drawable", "integer", "string" -> throw Resources.NotFoundException("Resource not found.")
        else -> throw Resources.NotFoundException("Resource not found.")
    }
}

/**
 * Resolves in the view's context, or in App.navigator and then App.context when that is null, so
 * the theme used is the one that chosen context carries.
 */
@Throws(Resources.NotFoundException::class)
fun View.getBoolean(resId: Int): Boolean = (context ?: App.navigator ?: App.context).getBoolean(resId)

/** Resolves [resId] as a color resource or as a theme attribute that holds or references one. */
@Throws(Resources.NotFoundException::class)
fun Context.getColorCompat(resId: Int): Int {
    if (resId == 0) throw Resources.NotFoundException("Resource id is 0.")
    return when (resources.getResourceTypeName(resId)) {
        "attr" -> TypedValue().apply { theme.resolveAttribute(resId, this, true) }.let {
            when {
                // ContextCompat.getColor reads the referenced colour through this context, so
                // theme-dependent colours resolve against its theme.
                it.type == TypedValue.TYPE_REFERENCE -> ContextCompat.getColor(this, it.resourceId)
                it.type == TypedValue.TYPE_STRING -> {
                    // This uses the same rule as getBoolean: inline text or a string resource
                    // throws, and any other backing resource is loaded as a colour.
                    if (it.resourceId == 0 || resources.getResourceTypeName(it.resourceId) == "string") {
                        it.string?.toString()
                        throw Resources.NotFoundException("Resource not found.")
                    }
                    ContextCompat.getColor(this, it.resourceId)
                }
                // A value typed in 0x1c..0x1f is returned as its raw data, and this function
                // treats that int as the colour.
                it.type in (0x1c..0x1f) -> it.data
                it.type == TypedValue.TYPE_DIMENSION -> {
                    TypedValue.complexToDimensionPixelSize(it.data, resources.displayMetrics)
                    throw Resources.NotFoundException("Resource not found.")
                }
                // Booleans and the 0x10..0x11 int types are not accepted as colours.
                it.type == TypedValue.TYPE_INT_BOOLEAN -> throw Resources.NotFoundException("Resource not found.")
                it.type in (0x10..0x11) -> throw Resources.NotFoundException("Resource not found.")
                else -> throw Resources.NotFoundException("Resource not found.")
            }
        }
        "bool", "dimen", "drawable", "integer", "string" -> throw Resources.NotFoundException("Resource not found.")
        "color" -> ContextCompat.getColor(this, resId)
        else -> throw Resources.NotFoundException("Resource not found.")
    }
}

@Throws(Resources.NotFoundException::class)
/** The colour of [resId], a colour resource or a theme attribute, read through [context]. */
fun getColor(context: Context, resId: Int): Int = context.getColorCompat(resId)

/** The colour resId, or the colour a theme attribute resId names, in this view's theme. */
fun View.getColor(resId: Int): Int = getColorCompat(resId)

/**
 * View.getColor above forwards here, so both pick the view's context, then App.navigator, then
 * App.context.
 */
fun View.getColorCompat(resId: Int): Int = (context ?: App.navigator ?: App.context).getColorCompat(resId)

/**
 * Fragments try context and then activity before the App fallbacks, so a fragment with neither
 * still resolves against App.navigator or App.context.
 */
@Throws(Resources.NotFoundException::class)
fun Fragment.getColorCompat(resId: Int): Int =
    (context ?: activity ?: App.navigator ?: App.context).getColorCompat(resId)

/** The color state list of [resId], or null when it can't be resolved. */
fun Context.colorStateListOrNull(resId: Int): ColorStateList? =
    runCatching { getColorStateListCompat(resId) }.getOrNull()

/** Resolves [resId] as a color state list, falling back to a single color when no list can be loaded. */
@Throws(Resources.NotFoundException::class)
fun Context.getColorStateListCompat(resId: Int): ColorStateList {
    if (resId == 0) throw Resources.NotFoundException("Resource id is 0.")
    return when (resources.getResourceTypeName(resId)) {
        "attr" -> TypedValue().apply { theme.resolveAttribute(resId, this, true) }.let {
            when {
                // AppCompatResources.getColorStateList is tried first so selector resources keep
                // their states. If it throws or returns null, the reference is read as one colour
                // and wrapped in a single-state list.
                it.type == TypedValue.TYPE_REFERENCE ->
                    runCatching { AppCompatResources.getColorStateList(this, it.resourceId) }.getOrNull()
                        ?: ColorStateList.valueOf(ContextCompat.getColor(this, it.resourceId))
                it.type == TypedValue.TYPE_STRING -> {
                    // Inline text and string resources throw; other backing resources go through
                    // the same selector-then-colour fallback.
                    if (it.resourceId == 0 || resources.getResourceTypeName(it.resourceId) == "string") {
                        it.string?.toString()
                        throw Resources.NotFoundException("Resource not found.")
                    }
                    runCatching { AppCompatResources.getColorStateList(this, it.resourceId) }.getOrNull()
                        ?: ColorStateList.valueOf(ContextCompat.getColor(this, it.resourceId))
                }
                // A value typed in 0x1c..0x1f becomes a list that reports that one raw int for
                // every state.
                it.type in (0x1c..0x1f) -> ColorStateList.valueOf(it.data)
                it.type == TypedValue.TYPE_DIMENSION -> {
                    TypedValue.complexToDimensionPixelSize(it.data, resources.displayMetrics)
                    throw Resources.NotFoundException("Resource not found.")
                }
                it.type == TypedValue.TYPE_INT_BOOLEAN -> throw Resources.NotFoundException("Resource not found.")
                it.type in (0x10..0x11) -> throw Resources.NotFoundException("Resource not found.")
                else -> throw Resources.NotFoundException("Resource not found.")
            }
        }

        "bool", "dimen", "drawable", "integer", "string" -> throw Resources.NotFoundException("Resource not found.")

        "color" ->
            runCatching { AppCompatResources.getColorStateList(this, resId) }.getOrNull() ?:
            ColorStateList.valueOf(ContextCompat.getColor(this, resId))

        else -> throw Resources.NotFoundException("Resource not found.")
    }
}

@Throws(Resources.NotFoundException::class)
fun View.getColorStateListCompat(resId: Int): ColorStateList =
    (context ?: App.navigator ?: App.context).getColorStateListCompat(resId)

@Throws(Resources.NotFoundException::class)
fun Fragment.getColorStateListCompat(resId: Int): ColorStateList =
    (context ?: activity ?: App.navigator ?: App.context).getColorStateListCompat(resId)

/** Resolves [resId] as a dimension in pixels, from a dimen resource or a theme attribute. */
@Throws(Resources.NotFoundException::class)
fun Context.getDimensionPixelSize(resId: Int): Int {
    if (resId == 0) throw Resources.NotFoundException("Resource id is 0.")
    return when (resources.getResourceTypeName(resId)) {
        "attr" -> TypedValue().apply { theme.resolveAttribute(resId, this, true) }.let {
            when {
                // Resources.getDimensionPixelSize converts the referenced dimen to whole pixels
                // for the current display metrics, rounding so that a non-zero size never becomes
                // 0.
                it.type == TypedValue.TYPE_REFERENCE -> resources.getDimensionPixelSize(it.resourceId)
                it.type == TypedValue.TYPE_STRING -> {
                    if (it.resourceId == 0 || resources.getResourceTypeName(it.resourceId) == "string") {
                        it.string?.toString()
                        throw Resources.NotFoundException("Resource not found.")
                    }
                    resources.getDimensionPixelSize(it.resourceId)
                }
                it.type in (0x1c..0x1f) ->
                    throw Resources.NotFoundException("Resource not found.")
                // An inline dimension is converted with this context's display metrics; for
                // example, 8dp at density 2.0 gives 16 pixels.
                it.type == TypedValue.TYPE_DIMENSION ->
                    TypedValue.complexToDimensionPixelSize(it.data, resources.displayMetrics)
                it.type == TypedValue.TYPE_INT_BOOLEAN -> throw Resources.NotFoundException("Resource not found.")
                it.type in (0x10..0x11) -> throw Resources.NotFoundException("Resource not found.")
                else -> throw Resources.NotFoundException("Resource not found.")
            }
        }
        "bool", "color", "drawable", "integer", "string" -> throw Resources.NotFoundException("Resource not found.")
        "dimen" -> resources.getDimensionPixelSize(resId)
        else -> throw Resources.NotFoundException("Resource not found.")
    }
}

@Throws(Resources.NotFoundException::class)
fun View.getDimensionPixelSize(resId: Int): Int =
    (context ?: App.navigator ?: App.context).getDimensionPixelSize(resId)

@Throws(Resources.NotFoundException::class)
fun Fragment.getDimensionPixelSize(resId: Int): Int =
    (context ?: activity ?: App.navigator ?: App.context).getDimensionPixelSize(resId)

/** Resolves [resId] as a drawable; color resources and color attributes become a [ColorDrawable]. */
@Throws(Resources.NotFoundException::class)
fun Context.getDrawableCompat(resId: Int): Drawable {
    if (resId == 0) throw Resources.NotFoundException("Resource id is 0.")
    return when (resources.getResourceTypeName(resId)) {
        "attr" -> TypedValue().apply { theme.resolveAttribute(resId, this, true) }.let {
            when {
                // A reference is passed back into this function, so it may name a drawable, a
                // colour or another attribute, and each takes its own branch on the second pass.
                it.type == TypedValue.TYPE_REFERENCE -> getDrawableCompat(it.resourceId)
                it.type == TypedValue.TYPE_STRING -> {
                    if (it.resourceId == 0 || resources.getResourceTypeName(it.resourceId) == "string") {
                        it.string?.toString()
                        throw Resources.NotFoundException("Resource not found.")
                    }
                    // A string-typed value backed by a non-string resource also goes through that
                    // second pass.
                    getDrawableCompat(it.resourceId)
                }
                // A value typed in 0x1c..0x1f becomes a ColorDrawable filled with that raw int.
                it.type in (0x1c..0x1f) -> ColorDrawable(it.data)
                it.type == TypedValue.TYPE_DIMENSION -> {
                    TypedValue.complexToDimensionPixelSize(it.data, resources.displayMetrics)
                    throw Resources.NotFoundException("Resource not found.")
                }
                it.type == TypedValue.TYPE_INT_BOOLEAN -> throw Resources.NotFoundException("Resource not found.")
                it.type in (0x10..0x11) -> throw Resources.NotFoundException("Resource not found.")
                else -> throw Resources.NotFoundException("Resource not found.")
            }
        }
        "bool", "dimen", "integer", "string" -> throw Resources.NotFoundException("Resource not found.")
        "color" -> ColorDrawable(ContextCompat.getColor(this, resId))
        "drawable" ->
            AppCompatResources.getDrawable(this, resId)
                ?: ResourcesCompat.getDrawable(resources, resId, theme)
                ?: throw Resources.NotFoundException("Resource not found.")
        else -> throw Resources.NotFoundException("Resource not found.")
    }
}

@Throws(Resources.NotFoundException::class)
fun View.getDrawableCompat(resId: Int): Drawable =
    (context ?: App.navigator ?: App.context).getDrawableCompat(resId)

@Throws(Resources.NotFoundException::class)
fun Fragment.getDrawableCompat(resId: Int): Drawable =
    (context ?: activity ?: App.navigator ?: App.context).getDrawableCompat(resId)

/** Resolves [resId] as a string resource or a theme attribute; an inline string attribute is returned as is. */
@Throws(Resources.NotFoundException::class)
fun Context.getStringCompat(resId: Int): String {
    if (resId == 0) throw Resources.NotFoundException("Resource id is 0.")
    return when (resources.getResourceTypeName(resId)) {
        "attr" -> TypedValue().apply { theme.resolveAttribute(resId, this, true) }.let {
            when {
                // Resources.getString returns plain text, so any styling in the referenced
                // resource is dropped.
                it.type == TypedValue.TYPE_REFERENCE -> resources.getString(it.resourceId)
                it.type == TypedValue.TYPE_STRING ->
                    if (it.resourceId == 0 || resources.getResourceTypeName(it.resourceId) == "string") {
                        it.string?.toString().orEmpty()
                    }
                    else resources.getString(it.resourceId)
                // Non-text values, including the 0x1c..0x1f range and booleans, are refused rather
                // than turned into text.
                it.type in (0x1c..0x1f) -> throw Resources.NotFoundException("Resource not found.")
                it.type == TypedValue.TYPE_DIMENSION -> {
                    TypedValue.complexToDimensionPixelSize(it.data, resources.displayMetrics)
                    throw Resources.NotFoundException("Resource not found.")
                }
                it.type == TypedValue.TYPE_INT_BOOLEAN -> throw Resources.NotFoundException("Resource not found.")
                it.type in (0x10..0x11) -> throw Resources.NotFoundException("Resource not found.")
                else -> throw Resources.NotFoundException("Resource not found.")
            }
        }
        "string" -> resources.getString(resId)
        "bool", "color", "dimen", "drawable", "integer" -> throw Resources.NotFoundException("Resource not found.")
        else -> throw Resources.NotFoundException("Resource not found.")
    }
}

@Throws(Resources.NotFoundException::class)
fun View.getStringCompat(resId: Int): String =
    (context ?: App.navigator ?: App.context).getStringCompat(resId)

@Throws(Resources.NotFoundException::class)
fun Fragment.getStringCompat(resId: Int): String =
    (context ?: activity ?: App.navigator ?: App.context).getStringCompat(resId)

/** Like [getStringCompat], formatting resource strings with [args]; an inline string attribute is not formatted. */
@Throws(Resources.NotFoundException::class)
fun Context.getStringCompat(resId: Int, vararg args: Any?): String {
    if (resId == 0) throw Resources.NotFoundException("Resource id is 0.")
    return when (resources.getResourceTypeName(resId)) {
        "attr" -> TypedValue().apply { theme.resolveAttribute(resId, this, true) }.let { value ->
            when {
                // The referenced text is formatted with args through Resources.getString, so its
                // placeholders are filled in from args.
                value.type == TypedValue.TYPE_REFERENCE -> resources.getString(value.resourceId, *args)
                // Only resourceId 0 counts as inline here, and that text is returned unformatted,
                // so a %s in it stays as written. Any non-zero id, including a string resource, is
                // formatted with args.
                value.type == TypedValue.TYPE_STRING ->
                    if (value.resourceId == 0) {
                        value.string?.toString().orEmpty()
                    }
                    else resources.getString(value.resourceId, *args)
                value.type in (0x1c..0x1f) -> throw Resources.NotFoundException("Resource not found.")
                value.type == TypedValue.TYPE_DIMENSION -> {
                    TypedValue.complexToDimensionPixelSize(value.data, resources.displayMetrics)
                    throw Resources.NotFoundException("Resource not found.")
                }
                value.type == TypedValue.TYPE_INT_BOOLEAN -> throw Resources.NotFoundException("Resource not found.")
                value.type in (0x10..0x11) -> throw Resources.NotFoundException("Resource not found.")
                else -> throw Resources.NotFoundException("Resource not found.")
            }
        }
        "string" -> resources.getString(resId, *args)
        "bool", "color", "dimen", "drawable", "integer" -> throw Resources.NotFoundException("Resource not found.")
        else -> throw Resources.NotFoundException("Resource not found.")
    }
}

/**
 * Chooses the context in the same order as the other Fragment overloads, then spreads args so they
 * reach the Context overload as separate values.
 */
@Throws(Resources.NotFoundException::class)
fun Fragment.getStringCompat(resId: Int, vararg args: Any?): String =
    (context ?: activity ?: App.navigator ?: App.context).getStringCompat(resId, *args)

/** Returns the resource id that the theme attribute [resId] points to, or 0 if it has none. */
@Throws(Resources.NotFoundException::class)
fun Context.getStyledResourceId(resId: Int): Int {
    if (resId == 0) throw Resources.NotFoundException("Resource id is 0.")
    // The attribute is read with obtainStyledAttributes on a one-entry array, so index 0 is resId.
    val array = obtainStyledAttributes(intArrayOf(resId))
    // getResourceId gives the default 0 when the attribute is unset or holds an inline value
    // rather than a reference.
    val resourceId = array.getResourceId(0, 0)
    // The id is read before recycle because a TypedArray must not be used once it has been
    // returned to the pool.
    array.recycle()
    return resourceId
}

@Throws(Resources.NotFoundException::class)
fun View.getStyledResourceId(resId: Int): Int =
    (context ?: App.navigator ?: App.context).getStyledResourceId(resId)

/*
 * The lookups above under the names and call forms more of their callers use: each reads the
 * resource or theme attribute the same way as its Compat counterpart.
 */
fun View.getColorStateList(resId: Int): ColorStateList = getColorStateListCompat(resId)

/**
 * Fragment aliases keep the Fragment context order: context, then activity, then the App
 * fallbacks.
 */
fun Fragment.getColorStateList(resId: Int): ColorStateList = getColorStateListCompat(resId)

@JvmName("colorStateListOf")
fun getColorStateList(view: View, resId: Int): ColorStateList = view.getColorStateListCompat(resId)

fun Context.themeColorStateList(resId: Int): ColorStateList = getColorStateListCompat(resId)

fun View.viewThemeColorStateList(resId: Int): ColorStateList = getColorStateListCompat(resId)

/**
 * Returns a single colour int, not a state list, using the same lookup as getColorCompat.
 */
fun Context.resolveColorAttr(resId: Int): Int = getColorCompat(resId)

fun View.getDrawable(resId: Int): Drawable = getDrawableCompat(resId)

@JvmName("drawableOf")
fun getDrawable(view: View, resId: Int): Drawable = view.getDrawableCompat(resId)

/**
 * Resolves string attributes as well as string resources, and it returns inline attribute text as
 * is.
 */
fun View.getString(resId: Int): String = getStringCompat(resId)

/**
 * getString5, getString6 and getStringResource all forward to Fragment.getStringCompat and behave
 * identically.
 */
fun Fragment.getString5(resId: Int): String = getStringCompat(resId)

fun Fragment.getString6(resId: Int): String = getStringCompat(resId)

fun Fragment.getStringResource(resId: Int): String = getStringCompat(resId)

/**
 * The spread operator passes args on as separate values; without it the whole array would arrive
 * as one argument.
 */
fun Fragment.getFormattedString(resId: Int, vararg args: Any?): String = getStringCompat(resId, *args)

fun getFragmentString(fragment: Fragment, resId: Int): String = fragment.getStringCompat(resId)

fun getViewString(view: View, resId: Int): String = view.getStringCompat(resId)

/**
 * Reads through this context's resources exactly as getStringCompat does.
 */
fun Context.getLocalizedString(resId: Int): String = getStringCompat(resId)

fun Fragment.getDimensionPixelSize2(resId: Int): Int = getDimensionPixelSize(resId)

@JvmName("dimensionPixelSize2Of")
fun getDimensionPixelSize2(fragment: Fragment, resId: Int): Int = fragment.getDimensionPixelSize(resId)

fun Fragment.getDimensionPixelSize3(resId: Int): Int = getDimensionPixelSize(resId)

fun getDimensionPixelSize3(view: View, resId: Int): Int = view.getDimensionPixelSize(resId)

/**
 * Calls the Context lookup directly, so there is no fallback context: a failure in this context
 * throws.
 */
fun Context.getDimensionPixelSize4(resId: Int): Int = getDimensionPixelSize(resId)
