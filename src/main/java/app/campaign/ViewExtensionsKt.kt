/*
 * Standalone extension and helper functions for views, strings, colours, bitmaps, card theming and
 * Rx disposables; none of them keep state.
 */
package app.campaign

import android.content.res.Resources
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import io.aldemex.pub.sdk.YoHeTheme
import kotlin.math.max
import kotlin.math.roundToInt
import io.reactivex.rxjava3.disposables.Disposable

fun TextView.setVisible() { visibility = View.VISIBLE }

fun TextView.setInvisible() { visibility = View.INVISIBLE }

fun TextView.setGone() { visibility = View.GONE }

/**
 * An empty string gives an empty array, and any other string gives a one-element array.
 */
fun String.toStringArrayOrEmpty(): Array<String> = if (this.isNotEmpty()) arrayOf(this) else emptyArray()

fun String.toIntArrayOrEmpty(): Array<Int> = if (this.isNotEmpty()) arrayOf(this.length) else emptyArray()

// A fully opaque alpha component is left out of the hex string.
fun Int.toHexColor(): String =
    ("#${(this shr 24 and 0xFF).toString(16).padStart(2, '0').replace("ff", "")}" +
            "${(this shr 16 and 0xFF).toString(16).padStart(2, '0')}" +
            "${(this shr 8 and 0xFF).toString(16).padStart(2, '0')}" +
            "${(this and 0xFF).toString(16).padStart(2, '0')}").uppercase()

/**
 * Maps 0..100 percent onto 0..255 with truncation, so 100 gives 255 and 50 gives 127.
 */
fun Int.percentToAlpha(): Int = (this * 2.55f).toInt()

/**
 * Gives 35dp in pixels from the system display density, so a density of 2.75 gives 96.25, rounded
 * to 96.
 */
fun getBaseIconSize(): Int {
    val displayMetrics = Resources.getSystem().displayMetrics
    val size = 35 * displayMetrics.density
    return size.roundToInt()
}

fun Bitmap.downscaleBitmap(): Bitmap {
    val maxDimension = 1024
    // The scale is the longer side divided by 1024, so 4096x2048 gives 4 and a 1024x512 copy. An
    // image whose longer side is at most 1024 comes back as the same instance.
    val scale = max(this.width, this.height) / maxDimension.toFloat()
    return if (scale > 1) {
        val newWidth = (this.width / scale).toInt()
        val newHeight = (this.height / scale).toInt()
        Bitmap.createScaledBitmap(this, newWidth, newHeight, true)
    } else {
        this
    }
}

fun TextView.applyScoreStyle(text: Int, design: YoHeTheme) {
    val shape = ShapeBuilder().roundedRectangle().solidColor(design.controlBgColorActive.intValue)
        .cornerRadii(3.dpToPxInt(), 3.dpToPxInt(), 3.dpToPxInt(), 3.dpToPxInt()).build()
    // The Int goes to TextView.setText(int), which looks it up as a string resource id.
    this.setText(text)
    this.setTextColor(design.mainColor.intValue)
    this.background = StateDrawableBuilder().setPressedDrawable(shape).buildStateList()
}

fun MaterialCardView.applyCardTheme(design: YoHeTheme) {
    // All four corners use family 0, Material's rounded family, with the theme's form border
    // radius.
    shapeAppearanceModel = shapeAppearanceModel.toBuilder().apply {
        setTopLeftCorner(0, design.formBorderRadius.pxValue)
        setTopRightCorner(0, design.formBorderRadius.pxValue)
        setBottomRightCorner(0, design.formBorderRadius.pxValue)
        setBottomLeftCorner(0, design.formBorderRadius.pxValue)
    }.build()
    setCardBackgroundColor(design.bgColor.intValue)
}

/**
 * Disposes every value, then empties the map so a later call finds nothing left to dispose; keys
 * are ignored.
 */
fun MutableMap<*, Disposable>.disposeAll() {
    values.forEach { it.dispose() }
    clear()
}
