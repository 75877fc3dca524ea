/*
 * Provides a numeric stepper view: an editable value field between minus and plus buttons,
 * inflated from SwingButtonBinding into this FrameLayout. Construction reads the styled
 * attributes, which then inflates the layout and attaches the click and text listeners, so the
 * binding exists only once construction finishes. A swing type set by attribute (0, 1 or any other
 * value) picks the step size, the display format and a mutable [min, max] limits array. Button
 * clicks rewrite the text, and the text watcher clamps that text to the limits, dims a button
 * sitting on a bound and reports the value through SwingListener.
 */
package com.lanrevex.customs

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import binding.SwingButtonBinding
import com.google.android.material.textfield.TextInputLayout
import java.text.NumberFormat
import java.util.Locale
import app.resources2.Attrs
import app.resources2.ColorIds
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.resources2.StyleRes
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import androidx.core.widget.ImageViewCompat
import app.util2.AppConfig2
import app.util2.lotsToUnits
import resources.Id

class SwingButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Minimum lot size from AppConfig2, read once per instance; it is the type 1 step, the type 1
     * lower limit and the value reported when the text does not parse.
     */
    private val defaultValue: Double = AppConfig2.minLots()
    private val unitStep: Double = 1.0

    /**
     * Step for types other than 0 and 1; update(delta = ...) replaces it.
     */
    private var delta: Double = 0.0001
    /**
     * Limit arrays hold [min, max] and getLimits returns them by reference, so update() writes
     * into them and the change lasts for this instance. Type 1 runs from the minimum lot size to
     * DEFAULT_SIZE (8).
     */
    private val limitsOne: Array<Double?> = arrayOf(defaultValue, DEFAULT_SIZE.toDouble())
    /**
     * Type 0 covers whole numbers from 0 to 1000.
     */
    private val limitsZero: Array<Double?> = arrayOf(0.0, 1000.toDouble())
    /**
     * Other types have min 0 and a null max, so the plus button is never dimmed for them.
     */
    private val limitsDefault: Array<Double?> = arrayOf(0.0, null)
    /**
     * Fraction digits for types other than 0 and 1; for example, 5 gives "%.5f".
     */
    private var decimals:Int = 5
    private var initialText: String = ""
    private var hintText: String? = null
    lateinit var viewBinding: SwingButtonBinding
    private var swingListener: SwingListener? = null
    /**
     * Comes from the swingType attribute (default 1); type 2 also lets handleClick pass clicks on
     * an empty field straight to the listener.
     */
    private var swingType: Int? = null
    private var startMargin: Float = 0f
    private var endMargin: Float = 0f
    private var iconSize: Float = 0f
    private var textColor: Int = 0

    private var swingAction: (() -> Unit)? = null
    /**
     * One listener serves both buttons; handleClick tells them apart by view id.
     */
    private val clickListener: OnClickListener = OnClickListener { handleClick(it) }
    /**
     * Multiplier for the offset in setValue; nothing in this class changes it from 0.
     */
    private var steps: Int = 0
    /**
     * 8 equals View.GONE, which matches the attribute default.
     */
    private var hintVisibility: Int = 8
    /**
     * Character limit for the input filter: with 4, "0.01" is accepted but "0.015" is not.
     */
    private var maxLength = 4
    /**
     * Raw field text, neither parsed nor clamped.
     */
    val value get() = viewBinding.etSwingValue.text.toString()
    init {
        readAttributes(attrs, 0)
    }

    /**
     * Skips setText when the formatted string already matches, so an unchanged value does not
     * re-trigger the text watcher; null is ignored. For example, type 1 with 0.1 gives "0.10".
     */
    private fun setFormattedValue(value: Double?) {
        value?.let {
            val formatted = String.format(Locale.US, getFormatPattern(swingType), it)
            if (formatted != this.value) {
                viewBinding.etSwingValue.setText(formatted)
            }
        }
    }

    private fun setText(value: Double?) {
        // Ungrouped US format, so 1234.5 shows as "1234.5" rather than "1,234.5"; setting the text
        // re-enters the text watcher.
        viewBinding.etSwingValue.setText(NumberFormat.getNumberInstance(Locale.US).apply { isGroupingUsed = false }.format(value).toString())
    }

    private fun setDisabledAlpha(view: FrameLayout, disable: Boolean) {
        // Fades the first child of the button container to 0.3 or back to 1; the button itself
        // stays clickable.
        view.getChildAt(0).animate().alpha(if (disable) 0.3f else 1f).start()
    }

    private fun initView() {
        // The view has no parent yet, so rootView is this view and the layout is attached as its
        // child.
        viewBinding = SwingButtonBinding.inflate(LayoutInflater.from(context), rootView as ViewGroup, true)

        viewBinding.etSwingValue.setText(initialText)
        viewBinding.etSwingValue.setTextColor(textColor)
        // Replaces any existing filters with a single length limit.
        viewBinding.etSwingValue.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        (viewBinding.ivSwingMinus.layoutParams as? FrameLayout.LayoutParams)?.setMargins(
            startMargin.toInt(), 0, 0, 0
        )
        (viewBinding.ivSwingPlus.layoutParams as? FrameLayout.LayoutParams)?.setMargins(
            0, 0, endMargin.toInt(), 0
        )

        // Type 1 uses the volume hint with its first letter title-cased and other types use the
        // value hint; a hint attribute overrides both.
        viewBinding.tilSwing.hint = if (swingType == 1) context.getString(ResourceIds2.hintVolume).replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
            }
        else context.getString(ResourceIds2.hintValue)
        hintText?.let { viewBinding.tilSwing.hint = it }

        // The flat look applies only when the resource flag is on and the hint is hidden;
        // otherwise the divider takes the hint visibility.
        if (resources.getBoolean(ColorIds.flatInputEnabled) && hintVisibility == View.GONE) {
            viewBinding.tilSwing.boxBackgroundMode = TextInputLayout.BOX_BACKGROUND_NONE
            viewBinding.etSwingValue.background = getDrawable(context, android.R.color.transparent)
            viewBinding.etSwingValue.setTextAppearance(context, StyleRes.SwingValueText)
        } else {
            viewBinding.swingDivider.visibility = hintVisibility
        }

        // Listeners are attached last, so the initial text is neither clamped nor reported.
        setupListeners()
    }

    /**
     * Type 0 steps by 1, type 1 by the minimum lot size and other types by delta.
     */
    private fun getStepSize(typeSwing: Int?): Double {
        return when (typeSwing) {
            0 -> unitStep
            1 -> defaultValue
            else -> delta
        }
    }

    /**
     * Type 0 shows whole numbers, type 1 two decimals and other types the decimals count.
     */
    private fun getFormatPattern(typeSwing: Int?): String {
        return when (typeSwing) {
            0 -> "%.0f"
            1 -> "%.2f"
            else -> "%.${decimals}f"
        }
    }

    // Returns [min, max] for the given type; a null max means no upper bound.
    private fun getLimits(typeSwing: Int?): Array<Double?> {
        return when (typeSwing) {
            0 -> limitsZero
            1 -> limitsOne
            else -> limitsDefault
        }
    }

    private fun readAttributes(attrs: AttributeSet?, style: Int) {
        // The TypedArray is recycled before initView, so every attribute read happens here; the
        // inner getColor is ContextCompat's and supplies the default text color.
        context.obtainStyledAttributes(attrs, Attrs.SwingButton, style, 0).apply {
            initialText = getString(Attrs.SwingButton_text).orEmpty()
            startMargin = getDimension(Attrs.SwingButton_startMargin, 0f)
            endMargin = getDimension(Attrs.SwingButton_endMargin, 0f)
            iconSize = getDimension(Attrs.SwingButton_iconSize, 10f)
            swingType = getInteger(Attrs.SwingButton_swingType, 1)
            hintVisibility = getInteger(Attrs.SwingButton_hintVisibility, View.GONE)
            textColor = getColor(Attrs.SwingButton_textColor, getColor(context, ResourceIds2.swingTextColor))
            hintText = getString(Attrs.SwingButton_hint)
            maxLength = getInteger(Attrs.SwingButton_maxLength, 4)
            recycle()
        }
        initView()
    }

    private fun setupListeners() {
        viewBinding.btnSwingMinus.setOnClickListener(clickListener)
        viewBinding.btnSwingPlus.setOnClickListener(clickListener)

        // A setText made inside this watcher re-enters it with the corrected text, which is then
        // checked and reported again.
        viewBinding.etSwingValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Keeps typed input within the limits of the current type and reports the new value.
            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Empty or unparsable text falls through to the end and is replaced there by the
                // type's minimum; clearing a type 0 field, for example, shows "0".
                val value = s.toString().toDoubleOrNull()
                if (value != null && (count != 1 || s.toString() != ".")) {
                    if (this@SwingButton.swingType == 1) {
                        // In type 1, two digits are read as a decimal: typing "15" becomes 1.5,
                        // with the cursor moved to the end.
                        if (s != null && s.length == 2 && s.toString().toIntOrNull() != null) {
                            setText("${s.get(0)}.${s.get(1)}".toDouble())
                            viewBinding.etSwingValue.setSelection(viewBinding.etSwingValue.length())
                            return
                        }
                        if (s != null && s.length != 0) {
                            // Type 1 values above the max are clamped, so with the default limits
                            // 9.5 becomes "8".
                            if (getLimits(this@SwingButton.swingType)[1] != null) {
                                if (value > getLimits(this@SwingButton.swingType)[1]!!) {
                                    setText(getLimits(this@SwingButton.swingType)[1])
                                    viewBinding.etSwingValue.setSelection(viewBinding.etSwingValue.length())
                                }
                            }
                        }
                        // An insertion at position 0 moves the cursor to the end.
                        if (before == 0 && start == 0) {
                            viewBinding.etSwingValue.setSelection(viewBinding.etSwingValue.length())
                        }

                        // If a fourth character typed at index 3 leaves a zero value, as in
                        // "0.00", the field resets to the minimum.
                        if (start == 3 && before == 0 && s != null && s.length != 0 && value == 0.0) {
                            setText(getLimits(this@SwingButton.swingType)[0])
                            viewBinding.etSwingValue.setSelection(viewBinding.etSwingValue.length())
                        }
                    }
                    // Type 0 gets the same max clamp, so 1500 becomes "1000". Types other than 0
                    // and 1 are never clamped here, even after update sets a max.
                    if (s != null && s.length != 0) {
                        if (getLimits(this@SwingButton.swingType)[1] != null) {
                            if (value > getLimits(this@SwingButton.swingType)[1]!!) {
                                if (this@SwingButton.swingType == 0) {
                                    setText(getLimits(this@SwingButton.swingType)[1])
                                    viewBinding.etSwingValue.setSelection(viewBinding.etSwingValue.length())
                                }
                            }
                        }

                    }

                    // Type 0 version of the zero check above; it resets to min 0.
                    if (start == 3 && before == 0 && s != null && s.length != 0 && value == 0.0) {
                        if (this@SwingButton.swingType == 0) {
                            setText(getLimits(this@SwingButton.swingType)[0])
                            viewBinding.etSwingValue.setSelection(viewBinding.etSwingValue.length())
                        }
                    }
                    // A button dims only when the value equals a bound exactly; a null max never
                    // matches.
                    setDisabledAlpha(viewBinding.btnSwingMinus, getLimits(this@SwingButton.swingType)[0] == s.toString().toDouble())
                    setDisabledAlpha(viewBinding.btnSwingPlus, getLimits(this@SwingButton.swingType)[1] == s.toString().toDouble())
                    // Reads the field again instead of s, so any correction made by re-entry is
                    // what gets reported; it falls back to defaultValue if the text does not
                    // parse.
                    swingListener?.onValueChanged(
                        viewBinding.etSwingValue.id,
                        viewBinding.etSwingValue.text.toString().toBigDecimalOrNull()?.toDouble() ?: defaultValue
                    )
                    return
                }
                setText(getLimits(this@SwingButton.swingType)[0])
            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                // Empty text puts the cursor at position 0.
                if (s != null && s.isEmpty()) {
                    viewBinding.etSwingValue.setSelection(0)
                }
            }
        })
    }

    /**
     * Writes max and min into the current type's limits array, so later clamps and clicks use
     * them; delta and digits matter only for types other than 0 and 1. A value string goes through
     * setText and the watcher, and it throws NumberFormatException if it is not numeric.
     */
    fun update(
        maxValue: Double? = null,
        minValue: Double? = null,
        delta: Double? = null,
        digits: Int? = null,
        value: String? = null,
    ) {
        maxValue?.let { getLimits(swingType)[1] = it }
        minValue?.let { getLimits(swingType)[0] = it }
        delta?.let { this.delta = it }
        digits?.let { this.decimals = it }
        value?.let { setText(it.toDouble()) }
    }

    fun setLabelExpandable(isExpandable: Boolean) {
        viewBinding.tilSwing.isExpandedHintEnabled = isExpandable
    }

    /**
     * Tints both hint colors and both icons with a single flat color.
     */
    fun setSecondaryColor(color: Int) {
        val colorStateList = ColorStateList.valueOf(color)
        viewBinding.tilSwing.defaultHintTextColor = colorStateList
        viewBinding.tilSwing.hintTextColor = colorStateList
        ImageViewCompat.setImageTintList(viewBinding.ivSwingMinus, colorStateList)
        ImageViewCompat.setImageTintList(viewBinding.ivSwingPlus, colorStateList)
    }

    fun setSwingAction(action: () -> Unit) {
        swingAction = action
    }

    fun setSwingListener(list: SwingListener?) {
        swingListener = list
    }

    fun setTextColor(color: Int) {
        viewBinding.etSwingValue.setTextColor(color)
    }

    /**
     * With steps at 0 the value is formatted as given; otherwise it is first shifted by delta
     * times steps. Nothing is written when the formatted text is unchanged.
     */
    fun setValue(value: Double?) {
        Log.d("SB", "v${value}}")
        if (steps == 0) {
            setFormattedValue(value)
        } else {
            setFormattedValue(value?.plus(delta * steps))
        }
    }

    // Steps the value down (minus button) or up (plus button) by the step of the current type.
    private fun handleClick(view: View) {
        // An empty field resets to the minimum, except in type 2, which is handled below.
        if (viewBinding.etSwingValue.text.toString().isEmpty() && swingType != 2) {
            return setText(getLimits(swingType)[0])!!
        }

        if (viewBinding.etSwingValue.text.toString().isNotEmpty()) {
            val value = (viewBinding.etSwingValue.text.toString()).toDoubleOrNull()
            if (value == null) {
                setText(getLimits(swingType)[0])
                return
            }
            // Minus at or below the minimum snaps to the minimum without stepping and without any
            // callbacks.
            if (value <= getLimits(swingType)[0]!! && view.id == Id.btnSwingMinus) {
                setText(getLimits(swingType)[0])!!
                return
            }
        }

        // In type 2, an empty field only forwards the click to the listener.
        if (viewBinding.etSwingValue.text?.isEmpty() == true) {
            if (swingType == 2) {
                if (view.id == Id.btnSwingMinus) {
                    swingListener?.onMinusClick(viewBinding.btnSwingMinus.id)
                } else if (view.id == Id.btnSwingPlus) {
                    swingListener?.onPlusClick(viewBinding.btnSwingPlus.id)
                }
                return
            }
        }

        // pips is the current value and peps the step in lotsToUnits units; decimalPart is the
        // remainder of the current value over the step in those units.
        var pips = viewBinding.etSwingValue.text.toString().toDouble()
        var peps = lotsToUnits(getStepSize(swingType))
        val decimalPart = lotsToUnits(pips) % peps

        when (view.id) {
            Id.btnSwingMinus -> {
                // The listener and swingAction run before the text changes.
                swingListener?.onMinusClick(viewBinding.btnSwingMinus.id)
                swingAction?.invoke()
                // When type 1 has a remainder, minus steps down by that remainder only, not by a
                // whole step.
                if (decimalPart != 0) {
                    if (swingType == 1) {
                        peps = decimalPart
                    }
                }
                // Units are converted back by dividing by 100.0, and the result is formatted
                // through a Float; the text watcher then clamps and reports it.
                pips -= peps / 100.0
                viewBinding.etSwingValue.setText(String.format(Locale.US, getFormatPattern(swingType), pips.toFloat()))
            }

            Id.btnSwingPlus -> {
                swingListener?.onPlusClick(viewBinding.btnSwingPlus.id)
                swingAction?.invoke()
                if (decimalPart != 0) {
                    // When type 1 has a remainder, plus steps up by the step minus that remainder.
                    if (swingType == 1) {
                        peps -= decimalPart
                    }
                }
                pips += peps / 100.0
                // There is no max check here; the text watcher clamps types 0 and 1.
                viewBinding.etSwingValue.setText(String.format(Locale.US, getFormatPattern(swingType), pips.toFloat()))
            }
        }
    }

    /**
     * onValueChanged receives the field's view id; the click callbacks receive button ids and do
     * nothing by default.
     */
    interface SwingListener {
        fun onValueChanged(id: Int, value: Double)
        fun onPlusClick(id: Int?) {}
        fun onMinusClick(id: Int?) {}
    }

    companion object {
        /**
         * Upper limit for type 1.
         */
        private const val DEFAULT_SIZE: Int = 8
    }
}
