/*
 * Provides a lot-size input: a text field between decrement and increment frames, with a range
 * from a configured minimum to 50. A click clamps the current text, then steps it to the
 * neighbouring multiple of the minimum lot step. Each text change goes through the watcher, which
 * records whether buttons or the keyboard caused it, reports validity to the validation listener
 * and enables or disables the buttons. The inputFromButtons flag is shared by the click handler
 * and the watcher, and must be set just before a setText for that change to count as a button
 * press.
 */
package com.lanrevex.customs

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.binding.FrameInputFormBinding
import app.resources2.ResourceIds
import app.resources2.StringIds
import app.util2.AppConfig2
import app.util2.lotsToUnits
import app.util2.setBackgroundWithTint
import java.text.NumberFormat
import java.util.Locale
import java.util.regex.Pattern

class LotsPicker : FrameLayout {

    constructor(context: Context) : super(context) {
        initViews()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    private var validationListener: ((Boolean) -> Unit)? = null
    /**
     * Set by onTextChanged on every edit and reset to NONE by setValue, so a value pushed from
     * outside reports no user input.
     */
    var lastInputMethod = InputMethod.NONE
        private set
    /**
     * One-shot flag: the click handler sets it just before its setText, and onTextChanged consumes
     * and clears it.
     */
    private var inputFromButtons = false
    private var lotsListener: ((String) -> Unit)? = null
    private lateinit var binding: FrameInputFormBinding
    private val minLots = AppConfig2.minLots()
    /**
     * Indexed by Limit.value, so index 0 is the minimum and index 1 the maximum.
     */
    private val limits = arrayOf(minLots, 50.0)

    private fun setLotsValueToText(value: Double?) {
        // US number formatting gives a dot decimal separator and drops trailing zeros, so 50.0
        // shows as "50".
        binding.inputField.setText(NumberFormat.getNumberInstance(Locale.US).format(value).toString())
    }
    companion object {
        const val MAX_DIGITS = 8
    }

    private val maxLength: Int = 5
    private val valueFormat = "%.2f"

    val value: String
        get() = binding.inputField.text.toString()

    /**
     * Sets the button's state (using setClickable) and alpha (using animations)
     */
    private fun updateButtonState(view: FrameLayout, disable: Boolean) {
        view.isClickable = !disable
        // Only the first child fades, to 30% alpha when disabled; the frame itself just stops
        // taking clicks.
        view.getChildAt(0).animate().alpha(if (!disable) 1.0f else 0.3f).start()
    }

    private fun createClickListener(binding: FrameInputFormBinding) = View.OnClickListener { view ->
        val isDecrementing = view.id == ResourceIds.firstFrame
        val isIncrementing = view.id == ResourceIds.secondFrame

        inputFromButtons = true

        var str = binding.inputField.text.toString()

        setMinIfEmpty(str)
        enforceMinimum(str)
        enforceMaximum(str)
        // The clamping calls above may have rewritten the field, so the text is read again; those
        // rewrites pass through onTextChanged, which clears the flag, hence it is set again before
        // the final setText.
        str = binding.inputField.text.toString()
        inputFromButtons = true

        // snap the value to a multiple of the minimum lot step
        var finalValue = str.toDouble()
        val minUnits = lotsToUnits(minLots)
        // Remainder of the current value against the step; e.g. with a step of 10 units and a
        // value of 27 units it is 7.
        val unitDifference = lotsToUnits(finalValue) % minUnits

        if (isDecrementing) {
            // Off-step values drop to the step below (27 goes to 20), on-step values drop a full
            // step (20 goes to 10); dividing by 100 turns units back into the field's value.
            val delta = if (unitDifference != 0) unitDifference else  minUnits
            finalValue -= delta / 100.0
            val finalValueStr = String.format(Locale.US, valueFormat, finalValue.toFloat())
            binding.inputField.setText(finalValueStr)
        } else if (isIncrementing) {
            // Off-step values rise to the next step (27 goes to 30), on-step values rise a full
            // step.
            val delta = if (unitDifference != 0) minUnits - unitDifference else minUnits
            finalValue += delta / 100.0

            val finalValueStr = String.format(Locale.US, valueFormat, finalValue.toFloat())
            binding.inputField.setText(finalValueStr)
        }
    }

    private fun setMinIfEmpty(input: String) {
        if (input.isEmpty()) {
            setLotsValueToText(getLimit(Limit.MIN))
        }
    }

    private fun enforceMaximum(input: String) {
        val isOverLimit = input.toDoubleOrNull()
        if (isOverLimit != null && isOverLimit  > getLimit(Limit.MAX)) {
            setLotsValueToText(getLimit(Limit.MAX))
        }
    }

    private fun enforceMinimum(input: String) {
        val isUnderLimit = input.toDoubleOrNull()
        // Unparsable text counts as under the minimum and is replaced by it.
        if (isUnderLimit == null || isUnderLimit < getLimit(Limit.MIN)) {
            setLotsValueToText(getLimit(Limit.MIN))
        }
    }

    private fun initViews() {
        val inflater = LayoutInflater.from(context)
        binding = FrameInputFormBinding.inflate(inflater, this.rootView as ViewGroup, true)

        binding.firstFrame.setOnClickListener(createClickListener(binding))
        binding.secondFrame.setOnClickListener(createClickListener(binding))

        binding.inputField.addTextChangedListener(createTextWatcher(binding))
        // Five characters fit the longest form the regex accepts, such as "12.34".
        binding.inputField.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        val startingValue = binding.inputField.text.toString()
        val parsedValue = startingValue.toDoubleOrNull() ?: 0.0

        updateButtonState(binding.firstFrame, getLimit(Limit.MIN) == parsedValue)
        updateButtonState(binding.secondFrame, getLimit(Limit.MAX) == parsedValue)
    }
    private fun getLimit(limit: Limit): Double {
        return this.limits[limit.value]
    }
    private fun isValidInput(value: String): Boolean {
        // One or two digits, an optional dot, then up to two digits: "5", "5." and "12.34" pass;
        // "", "123" and ".5" fail.
        val regex = "(\\d{1,2}\\.?\\d{0,2})"
        val p = Pattern.compile(regex)
        val m = p.matcher(value)
        return m.matches()
    }

    private fun createTextWatcher(binding: FrameInputFormBinding) = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // An empty field skips the lots listener; any other text, valid or not, is passed on.
            if (s.toString().isEmpty()) {
                binding.inputField.setSelection(0)
                return
            }
            lotsListener?.invoke(value)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            lastInputMethod = if (inputFromButtons) InputMethod.BUTTONS else InputMethod.KEYBOARD
            inputFromButtons = false
            val str =  s.toString()
            val valueDouble = str.toDoubleOrNull() ?: 0.0

            if (!isValidInput(str)) {
                validationListener?.invoke(false)
                // Invalid text leaves the buttons in their previous state.
                return
            }

            if(valueDouble > getLimit(Limit.MAX) || valueDouble < getLimit(Limit.MIN)) {
                validationListener?.invoke(false)
            }else {
                validationListener?.invoke(true)
            }

            // Decrement is disabled at or below the minimum and increment at or above the maximum.
            updateButtonState(binding.firstFrame, getLimit(Limit.MIN) >= valueDouble)
            updateButtonState(binding.secondFrame, !(getLimit(Limit.MAX) > valueDouble))
        }

    }

    @SuppressLint("ResourceAsColor")
    override fun setBackgroundColor(color: Int) {
        // The color tints the inner container frame rather than this view's own background.
        val wrapper = binding.thirdFrame
        wrapper.setBackgroundWithTint(StringIds.containerBackground, color)

    }

    fun setLotsListener(listener: (String) -> Unit) {
        lotsListener = listener
    }

    fun setSecondaryColor(color: Int) {
        binding.labelText.setTextColor(ColorStateList.valueOf(color))
        binding.valueText.setTextColor(ColorStateList.valueOf(color))
        binding.hintText.setTextColor(ColorStateList.valueOf(color))
    }

    fun setTextColor(color: Int) {
        binding.inputField.setTextColor(color)
    }

    fun setValidationListener(listener: (Boolean) -> Unit) {
        validationListener = listener
    }

    fun setValue(value: Double?) {
        val castedToDouble = value ?: return

        val valueToString = String.format(Locale.US, valueFormat, castedToDouble.toFloat())
        // Skipping identical text avoids firing the watcher and listeners when nothing changes.
        if (valueToString == this.value) return

        binding.inputField.setText(valueToString)
        // Done after setText, since the watcher has just marked the change as KEYBOARD.
        lastInputMethod = InputMethod.NONE
    }

    fun revalidate() {
        val str = binding.inputField.text.toString()
        val number = str.toDoubleOrNull() ?: 0.0

        // Text the regex rejects is rewritten from its parsed number, or from 0 if it does not
        // parse, before clamping.
        if(!isValidInput(str)) setLotsValueToText(number)
        setMinIfEmpty(str)
        // These checks use the text read before any rewrite, so clamping follows the original
        // input.
        enforceMinimum(str)
        enforceMaximum(str)
    }

    enum class InputMethod {
        BUTTONS,
        KEYBOARD,
        NONE;

        /**
         * Each constant maps to a fixed string label.
         */
        fun toAnalyticsName() = when (this) {
            BUTTONS -> "plus_minus_buttons"
            KEYBOARD -> "keyboard"
            NONE -> "none"
        }
    }

    enum class Limit(val value: Int) {
        MIN(0),
        MAX(1)
    }
}
