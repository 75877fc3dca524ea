/*
 * Keeps a price field's text in a normalized decimal form and mirrors it as a parsed Double. Every
 * edit passes through PriceTextWatcher, whether typed or set through setPrice. The watcher maps
 * commas to dots, strips leading zeros, cuts the fraction to fractionLength digits, rewrites the
 * text and stores the parsed value in currentPrice. While it rewrites, it detaches itself so its
 * own edits do not re-enter it, then calls the price listener once per edit.
 */
package com.lanrevex.customs.price

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import util.BaseTextWatcher
import com.google.android.material.textfield.TextInputEditText
import java.math.BigInteger
import java.util.Locale

class EditPriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = res.R.attr.editTextStyle
) : TextInputEditText(context, attrs, defStyleAttr) {

    companion object {
        const val MAX_FRACTION_LENGTH = 8
    }

    private var currentPrice: Double? = null

    val price: Double?
        get() = currentPrice

    private val textWatcher: PriceTextWatcher = PriceTextWatcher()

    private var priceChangeListener: (() -> Unit)? = null

    fun setOnPriceChangeListener(listener: () -> Unit) {
        priceChangeListener = listener
    }


    /**
     * Changing this reformats the current value at once: 1.5 shown as "1.50000" becomes "1.50"
     * when set to 2.
     */
    var fractionLength = 5
        set(value) {
            field = value
            setPrice(currentPrice)
        }

    init {
        addTextChangedListener(textWatcher)
    }

    /**
     * setText runs the watcher, so currentPrice is re-read from the formatted text. Locale.US
     * keeps the separator a dot.
     */
    fun setPrice(value: Double?) {
        currentPrice = value

        if (currentPrice == null) setText("")
        else setText(String.format(Locale.US, "%.${fractionLength}f", currentPrice))
    }


    inner class PriceTextWatcher : BaseTextWatcher() {
        private var beforeStart: Int = 0
        private var replacedLength: Int = 0
        private var changeStart: Int = 0
        private var insertedLength: Int = 0
        private var dotIndex: Int = -1
        private fun splitOnDelimiter(str: String, delimiter: String): List<String> {
            val splittedArray = if (dotIndex != -1) str.split(delimiter)
            else listOf(str, "")
            return splittedArray
        }


        /**
         * Here count is the length of the replaced text, which the single-"0" rule below checks.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            replacedLength = count
            changeStart = start
            insertedLength = after
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            beforeStart = start
        }

        override fun afterTextChanged(s: Editable?) {
            removeTextChangedListener(this)
            val str = s.toString().trim().replace(",", ".")

            dotIndex = str.indexOf(".")
            // Text that is not a plain decimal with an optional sign, such as "1e5" or "-.5",
            // clears both the field and the price.
            if (str.isNotEmpty() && str.toDoubleOrNull() != null &&
                str.matches(Regex("[+-]?\\d+\\.?\\d*|\\.\\d+"))) {

                // A single "0" typed into an empty field becomes "0." so the fraction follows
                if (replacedLength == 0 && changeStart == 0 && str == "0") {
                    currentPrice = 0.0
                    append(".")
                } else {
                    // Example with fractionLength 5: "007,50" becomes "007.50", splits into "007"
                    // and "50", and is rebuilt as "7.50", giving a price of 7.5.
                    val (firstPart, secondPart) = splitOnDelimiter(str, ".")
                    val strBuffer = StringBuilder()
                    // An entry such as ".5" keeps no integer part, and a leading "+" is dropped by
                    // the BigInteger round trip.
                    if (!firstPart.isNullOrEmpty()) {
                        strBuffer.append(String.format(Locale.US, "%d", BigInteger(firstPart)))
                    }
                    if (dotIndex != -1) strBuffer.append(".")

                    // Extra digits are cut, not rounded: with 2, "1.239" becomes "1.23".
                    if (secondPart.length > fractionLength) {
                        strBuffer.append(secondPart.substring(0, fractionLength))
                    } else {
                        strBuffer.append(secondPart)
                    }
                    val resultString = strBuffer.toString()
                    currentPrice = resultString.toDoubleOrNull()
                    s?.replace(0, s.length, resultString)
                }
            } else {
                currentPrice = null
                setText("")
            }
            // The listener fires after every pass, including passes caused by setPrice.
            addTextChangedListener(this)
            priceChangeListener?.invoke()
        }
    }
}
