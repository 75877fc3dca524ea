/*
 * Shows a price string with its last decimalDigits characters drawn at the textSize attribute
 * size, a separator placed before them and the leading part in white. Every setText call is routed
 * through formatPrice once the styled attributes have been read.
 */
package com.lanrevex.screens.platform.details.trade

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.TextView
import app.resources2.Attrs
import com.google.android.material.textview.MaterialTextView

class TradePriceTextView(context: Context, attrs: AttributeSet?) : MaterialTextView(context, attrs) {

    companion object {}

    private var textSize: Float = 24f
    private var decimalDigits: Int = 2
    private var separator: String = ""
    /**
     * False while the superclass constructor may call setText, so any text set then passes through
     * unformatted.
     */
    private var ready: Boolean = false

    init {
        readAttributes(attrs, 0)
        ready = true
        // Re-setting the current text runs it through formatPrice now that the attributes are
        // loaded.
        text = text
    }

    private fun formatPrice(newValue: CharSequence?): SpannableString {
        val value = newValue ?: ""
        // A value no longer than decimalDigits yields empty text; with two digits, "12" becomes
        // empty.
        if (value.length <= decimalDigits) {
            return SpannableString("")
        }

        // With "123456", two digits and separator ".", joined is "1234.56": span 0 to 5 is white
        // and span 5 to 7 is resized.
        val firstPart = value.subSequence(0, value.length - decimalDigits).toString()
        val secondPart = value.subSequence(value.length - decimalDigits, value.length).toString()

        // Join first and second parts of the price
        val joined = "$firstPart$separator$secondPart"
        val spannable = SpannableString(joined)

        // Apply the configured size to the decimal digits only
        spannable.setSpan(
            AbsoluteSizeSpan(textSize.toInt()),
            joined.length - decimalDigits,
            joined.length,
            0
        )

        // Change color for the first part of the price
        spannable.setSpan(
            ForegroundColorSpan(Color.WHITE),
            0,
            joined.length - decimalDigits,
            0
        )

        return spannable
    }

    private fun readAttributes(attrs: AttributeSet?, defStyle: Int) {
        val a = context.obtainStyledAttributes(attrs, Attrs.TradePriceTextView, defStyle, 0)

        textSize = a.getDimension(Attrs.textSize, textSize)
        decimalDigits = a.getInteger(Attrs.decimalDigits, decimalDigits)
        separator = a.getString(Attrs.separator) ?: ""

        a.recycle()
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(if (ready) formatPrice(text) else text, type)
    }
}
