/*
 * Kotlin extension and top-level wrappers that forward each call to a BlurUtils method, passing
 * the receiver as an argument. The wrappers add no logic of their own, so the results and the
 * handling of edge cases come from BlurUtils. The exception is hideKeyboard, which calls the
 * platform's input method service directly.
 */
package app.campaign

import android.app.Activity
import android.graphics.Bitmap
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import io.aldemex.pub.sdk.YoHeColor
import io.aldemex.pub.sdk.YoHeTheme

/**
 * The survey forms' view helpers in the receiver form their callers use.
 */
fun TextView.applyTextColor(colorType: YoHeColor) = BlurUtils.applyTextColor(this, colorType)

fun EditText.tintCursorDrawable(color: Int) = BlurUtils.tintCursorDrawable(this, color)

fun ImageView.applyColorFilter(colorType: YoHeColor) = BlurUtils.tintImageView(this, colorType)

fun AppCompatImageView.applyThemeTint(design: YoHeTheme) = BlurUtils.applyThemeTint(this, design)

fun Window.applySystemBarsHidden(hidden: Boolean) = BlurUtils.applySystemBarsHidden(this, hidden)

fun Window.setLightStatusBar(light: Boolean) = BlurUtils.setLightStatusBar(this, light)

fun MaterialCardView.applyCornersRadius(radius: Float) = BlurUtils.setCardCornerRadius(this, radius)

/**
 * The receiver is a value in density-independent pixels; BlurUtils converts it to whole pixels.
 */
fun Int.dpToPx(): Int = BlurUtils.dpToPxInt(this)

fun captureBlurredScreenshot(radius: Int, context: Activity, callback: (Bitmap) -> Unit) =
    BlurUtils.captureBlurredScreenshot(radius, context, callback)

/**
 * Hides the soft keyboard from this input's window; nothing happens without an input method
 * service.
 */
fun EditText.hideKeyboard() {
    // getSystemService can return null, and the safe call then skips hiding. Flags 0 asks for a
    // plain hide without extra conditions.
    ContextCompat.getSystemService(context, InputMethodManager::class.java)
        ?.hideSoftInputFromWindow(windowToken, 0)
}
