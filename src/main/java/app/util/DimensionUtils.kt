package app.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import java.text.NumberFormat
import java.util.Locale

/**
 * Screen-size conversions, the big amount label of the wallet header, and hiding the keyboard.
 */
object DimensionUtils {

    fun dpToPx(dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics).toInt()

    fun spToPx(sp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), Resources.getSystem().displayMetrics).toInt()

    /**
     * The amount with thousands separators and the given number of decimals, followed by the
     * currency code, the amount at textSizePx; the whole text in color when one is given.
     */
    fun formatAmount(amount: Double, currency: String?, fractionDigits: Int, textSizePx: Int, color: Int?): CharSequence {
        val format = NumberFormat.getNumberInstance(Locale.US).apply {
            minimumFractionDigits = fractionDigits
            maximumFractionDigits = fractionDigits
        }
        val number = format.format(amount)
        val text = SpannableStringBuilder(number)
        text.setSpan(AbsoluteSizeSpan(textSizePx), 0, number.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (!currency.isNullOrEmpty()) text.append(" ").append(currency)
        color?.let { text.setSpan(ForegroundColorSpan(it), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return text
    }

    /**
     * Hides the soft keyboard of the activity's focused view, if any.
     */
    fun hideKeyboard(activity: Activity?) {
        val view = activity?.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
