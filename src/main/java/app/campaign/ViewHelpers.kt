package app.campaign

import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.aldemex.pub.sdk.YoHeColor

/**
 * The survey forms' view helpers in the receiver form their callers use.
 */
fun TextView.applyTextColor(colorType: YoHeColor) = BlurUtils.applyTextColor(this, colorType)

fun EditText.tintCursorDrawable(color: Int) = BlurUtils.tintCursorDrawable(this, color)

/**
 * Hides the soft keyboard from this input's window; nothing happens without an input method
 * service.
 */
fun EditText.hideKeyboard() {
    ContextCompat.getSystemService(context, InputMethodManager::class.java)
        ?.hideSoftInputFromWindow(windowToken, 0)
}
