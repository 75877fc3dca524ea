/*
 * Provides a price entry control: a text field with a decrement button and an increment button,
 * where the price is bounded on one side by a limit derived from the last quote, the order type
 * and a stop-level distance in points. Construction reads an optional hint attribute, inflates the
 * form and wires the buttons. It then installs the price field either from the inflated inline
 * views or from a TextInputLayout built in code, depending on a boolean resource. Callers then
 * call configure. After that, every price change, typed or stepped, refreshes which button is
 * enabled and notifies the optional listener.
 */
package com.lanrevex.customs

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.res.ResourcesCompat

import app.ui.binding.PriceFormBinding
import app.resources2.Attrs
import app.resources2.ColorIds
import app.resources2.DimenIds
import app.resources2.ResourceIds2
import app.resources2.StringIds
import app.resources2.StyleIds
import app.resources2.StyleRes
import app.util2.loadDrawable
import app.util2.roundTo

import com.google.android.material.textfield.TextInputLayout
import com.lanrevex.customs.price.EditPriceView
import com.lanrevex.domain.tradingaccounts.model.order.OrderType

import kotlin.math.pow

open class SwingEditPriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var hint = context.getString(ResourceIds2.priceHint)
    /**
     * Base of the limit; stays 0 until configure supplies a quote.
     */
    private var lastQuote = 0.0
    /**
     * Distance of the limit from the quote, counted in points of pointMask.
     */
    private var stopLevelPoint = 1
    /**
     * Indexed by limitType, so type 0 puts the limit above the quote and type 1 below it.
     */
    private val signs = arrayOf(1, -1)
    private var typeOrder = 0
    /**
     * typeOrder is matched against these two values; a match gives limitType 0, anything else
     * gives 1.
     */
    private val orderTypes = arrayOf(OrderType.SELL_LIMITED.value, OrderType.BUY_STOP.value)
    lateinit var viewBinding: PriceFormBinding
    /**
     * The setter writes through to editTextPrice, so it may only be assigned after init has
     * installed the field.
     */
    var digits: Int = 5
        set(value) {
            field = value
            editTextPrice.fractionLength = value
        }
    private var priceStateListener: (() -> Unit)? = null
    lateinit var editTextPrice: EditPriceView

    /**
     * One point at the current precision, e.g. digits 5 gives 0.00001.
     */
    val pointMask: Double
        get() = 10.0.pow(-digits.toDouble())

    private val delta: Double
        get() = (signs[limitType] * pointMask * stopLevelPoint).roundTo(digits)

    /**
     * Example: digits 5, stopLevelPoint 10, lastQuote 1.10000 and limitType 0 give delta 0.0001
     * and limit 1.10010; with limitType 1 the limit is 1.09990.
     */
    private val limit: Double
        get() = (lastQuote + delta).roundTo(digits)

    /**
     * Any typeOrder outside orderTypes, including the initial 0, falls into type 1.
     */
    private val limitType: Int
        get() {
            return if (typeOrder in orderTypes) 0 else 1
        }

    val value: Double?
        get() = editTextPrice.price

    fun setPriceStateListener(listener: () -> Unit) {
        priceStateListener = listener
    }

    /**
     * Accepts only positive prices on the allowed side of the limit, including the limit itself:
     * at or above it for type 0, at or below it for type 1.
     */
    fun isValidPrice(newPrice: Double): Boolean {
        return if (newPrice <= 0) {
            false
        } else {
            when (limitType) {
                0 -> newPrice >= limit
                1 -> newPrice <= limit
                else -> false
            }
        }
    }

    /**
     * Only non-null arguments replace stored settings, so callers can update one setting at a
     * time. The limit is recomputed from the merged settings before it is used.
     */
    fun configure(
        value: Double? = null,
        stopLevelPoint: Int? = null,
        digits: Int? = null,
        typeOrder: Int? = null,
        lastQuote: Double? = null,
    ) {
        if (lastQuote != null)
            this.lastQuote = lastQuote
        if (digits != null)
            this.digits = digits
        if (stopLevelPoint != null)
            this.stopLevelPoint = stopLevelPoint
        if (typeOrder != null)
            this.typeOrder = typeOrder

        // A missing or non-positive value falls back to the limit itself, the nearest allowed
        // price.
        var newPrice = if (value != null && value > 0) value else limit

        // Fills the field only when it is empty, so a price already entered survives
        // reconfiguration.
        if (this.value == null) {
            setValue(newPrice)
        }

        editTextPrice.fractionLength = this.digits
        updateButtons()
    }

    /**
     * Disables the button that would move the price past the limit, and both buttons while no
     * price is present. Type 0 blocks decrement at or below the limit; type 1 blocks increment at
     * or above it.
     */
    fun updateButtons() {
        val price = value

        setButtonDisabled(
            viewBinding.firstFrame,
            price == null || (limitType == 0 && price <= limit)
        )
        setButtonDisabled(
            viewBinding.secondFrame,
            price == null || (limitType == 1 && price >= limit)
        )
    }

    /**
     * Builds the themed outlined input with an EditPriceView inside. The field is stored in
     * editTextPrice and its changes are routed through onPriceChanged.
     */
    fun createInputLayout(): TextInputLayout {
        val wrapper = ContextThemeWrapper(context, StyleRes.textInputLayoutTheme)
        return TextInputLayout(wrapper).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            isErrorEnabled = false
            setHint(this@SwingEditPriceView.hint)
            setHintTextAppearance(StyleRes.hintTextAppearance)

            setHelperTextTextAppearance(StyleRes.helperTextAppearance)
            setErrorTextAppearance(StyleRes.helperTextAppearance)
            setBoxBackgroundColorStateList(
                AppCompatResources.getColorStateList(context, DimenIds.boxBackground)!!
            )

            setBoxStrokeColorStateList(
                AppCompatResources.getColorStateList(context, DimenIds.boxStroke)!!
            )

            setErrorTextColor(AppCompatResources.getColorStateList(context, DimenIds.errorText))
            setHelperTextColor(AppCompatResources.getColorStateList(context, DimenIds.helperText))
            setDefaultHintTextColor(AppCompatResources.getColorStateList(context, DimenIds.defaultHintText))
            setHintTextColor(AppCompatResources.getColorStateList(context, DimenIds.hintText))
            setErrorIconDrawable(context.loadDrawable(StringIds.errorIcon))
            EditPriceView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                tag = "etPrice"
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                setTextSize(15f)
                typeface = ResourcesCompat.getFont(context, StyleIds.priceFont)
                gravity = Gravity.CENTER
                imeOptions = EditorInfo.IME_ACTION_DONE

                setOnPriceChangeListener {
                    onPriceChanged()
                }
                editTextPrice = this

                addView(this)
            }
        }
    }

    /**
     * setupButtons runs before either install path, and its closures read editTextPrice only when
     * invoked. Both paths assign editTextPrice, which configure, digits and value depend on.
     */
    fun inflateLayout() {
        val inflater = LayoutInflater.from(context)

        viewBinding = PriceFormBinding.inflate(inflater, rootView as? ViewGroup, true)
        setupButtons()
        if (resources.getBoolean(ColorIds.useInlinePriceInput))
            bindInlineViews()
        else addInputLayout()
    }

    fun addInputLayout() {
        viewBinding.layout.addView(createInputLayout(), 0)
    }

    /**
     * The repeat state lives in locals captured by the listeners below, so it is shared by both
     * buttons but not visible to the rest of the class.
     */
    fun setupButtons() {
        var autoIncrementing = false
        var autoDecrementing = false
        var repeatDelay = 300L   // initial repeat delay in ms
        var repeatStep = 1       // start with 1 unit

        val resetSpeed: () -> Unit = {
            repeatDelay = 300L
            repeatStep = 1
        }

        // Each tick first shortens the delay by 50 ms, down to 100 ms. Once there, it doubles both
        // step and delay until step reaches 16. So the posted delays run 250, 200, 150, 100, then
        // 200 with step 2, and so on.
        val autoRepeater = object : Runnable {
            override fun run() {
                if (repeatDelay > 100L) // minimum delay
                    repeatDelay -= 50L
                else if (repeatStep < 16) {
                    repeatStep *= 2 // acceleration
                    repeatDelay *= 2
                }

                // The enabled check is repeated on every tick, so the repeat stops once the price
                // reaches the limit and updateButtons disables the button.
                if (autoIncrementing && viewBinding.secondFrame.isButtonEnabled) {
                    // Under type 1 the increment is clamped to the limit, so a large step cannot
                    // jump past it.
                    setValue(value?.let { if (limitType == 1) minOf(it + pointMask * repeatStep, limit) else it + pointMask * repeatStep })
                    priceStateListener?.invoke()
                    postDelayed(this, repeatDelay)
                } else if (autoDecrementing && viewBinding.firstFrame.isButtonEnabled) {
                    // Under type 0 the decrement is clamped to the limit in the same way.
                    setValue(value?.let { if (limitType == 0) maxOf(it - pointMask * repeatStep, limit) else it - pointMask * repeatStep })
                    priceStateListener?.invoke()
                    postDelayed(this, repeatDelay)
                } else {
                    resetSpeed()
                }
            }
        }

        viewBinding.firstFrame.apply {

            setOnClickListener {
                if (this.isButtonEnabled) {
                    setValue(value?.let { it - pointMask })
                    priceStateListener?.invoke()
                }
            }

            setOnLongClickListener {
                autoDecrementing = true
                // The first tick runs through the view's handler rather than inline, and later
                // ticks reschedule themselves with postDelayed.
                handler.post { autoRepeater.run() }
                // Returning true consumes the long press, so the release does not also click.
                true
            }

            // Returning false leaves the event to the normal click and long-click handling. This
            // listener only clears the repeat flag on release or cancel, and the pending tick then
            // ends the loop.
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    if (autoDecrementing) {
                        autoDecrementing = false
                        resetSpeed()
                    }
                }
                false
            }
            // Called after the listeners because setOnClickListener makes the view clickable
            // again. Both buttons start disabled until updateButtons runs.
            setButtonDisabled(this, true)
        }

        viewBinding.secondFrame.apply {

            setOnClickListener {
                if (this.isButtonEnabled) {
                    setValue(value?.let { it + pointMask })
                    priceStateListener?.invoke()
                }
            }

            setOnLongClickListener {
                autoIncrementing = true
                handler.post { autoRepeater.run() }
                true
            }

            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    if (autoIncrementing) {
                        autoIncrementing = false
                        resetSpeed()
                    }
                }
                false
            }

            setButtonDisabled(this, true)
        }
    }

    fun bindInlineViews() {
        viewBinding.inputLayout?.hint = hint
        viewBinding.priceView?.setOnPriceChangeListener {
            onPriceChanged()
        }

        editTextPrice = viewBinding.priceView
    }

    /**
     * The enabled state is the clickable flag itself, so setButtonDisabled and the click guards
     * always agree.
     */
    val FrameLayout.isButtonEnabled: Boolean
        get() = isClickable

    /**
     * Besides toggling clickability, fades the button's first child to 30% opacity while it is
     * disabled.
     */
    fun setButtonDisabled(button: FrameLayout, disabled: Boolean) {
        button.apply {
            isClickable = !disabled
            isFocusable = !disabled
            getChildAt(0).animate()
                .alpha(if (disabled) 0.3F else 1.0F)
                .start()
        }
    }

    /**
     * Invoked for typed edits as well as programmatic ones; subclasses that override it must keep
     * the button refresh.
     */
    open fun onPriceChanged() {
        updateButtons()
        priceStateListener?.invoke()
    }

    /**
     * Skips the write when the field already holds that price.
     */
    fun setValue(newPrice: Double?) {
        if (editTextPrice.price != newPrice)
            editTextPrice.setPrice(newPrice)
    }

    /**
     * Runs after all property initializers, so the default hint is already loaded when the
     * attribute is read. A missing attribute keeps that default.
     */
    init {
        attrs?.let {
            val arr = context.obtainStyledAttributes(it, Attrs.SwingEditPriceView)
            hint = arr.getString(Attrs.SwingEditPriceView_hint) ?: hint
            arr.recycle()
        }
        inflateLayout()
    }

    companion object {
        const val MAX_DIGITS = 8
    }
}
