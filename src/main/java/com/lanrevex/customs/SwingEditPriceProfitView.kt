/*
 * Provides a price-entry widget with minus and plus buttons, showing a stop-level limit and the
 * estimated profit or point distance for the typed price. Construction reads the hint, layout
 * style and limit mode from XML attributes, then inflates the binding, wires the step buttons and
 * either adopts the preset price field or builds one inside a themed input layout. Callers feed
 * market data through updateParams, setOpenPrice and the order-type setters. Each change
 * recomputes the limit from basePrice, digits and stopLevel, then refreshes the labels, the profit
 * footer and which buttons respond. Every setter that touches editTextPrice needs inflation to
 * have assigned it first.
 */
package com.lanrevex.customs

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputLayout
import com.lanrevex.customs.price.EditPriceView
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import app.ui.binding.PriceFormBinding
import app.util2.MathUtils
import app.util2.TradeMath
import app.resources2.Attrs
import app.resources2.ColorIds
import app.resources2.DimenIds
import app.resources2.ResourceIds2
import app.resources2.StyleIds
import app.resources2.StyleRes
import androidx.core.content.res.ResourcesCompat
import androidx.appcompat.content.res.AppCompatResources
import kotlin.math.abs
import kotlin.math.pow

class SwingEditPriceProfitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var viewBinding: PriceFormBinding
    private var priceStateListener: (() -> Unit)? = null

    /**
     * Default hint, replaced in init when the XML gives one.
     */
    private var hintText: String = context.getString(ResourceIds2.defaultPriceHint)

    private var basePrice: Double = 0.0
    private var contractSize: Int = 0
    /**
     * Decides through buyOrderTypes and sellOrderTypes both the limit side and which profit
     * formula runs; a value in neither list yields zero profit.
     */
    private var orderTypeValue: Int = OrderType.BUY.value
    private var stopLevel: Int = 1
    private var lots: Double = 0.0
    private var swap: Double = 0.0

    lateinit var editTextPrice: EditPriceView

    private val buyOrderTypes = arrayOf(
        OrderType.BUY.value,
        OrderType.BUY_LIMITED.value,
        OrderType.BUY_STOP.value
    )
    private val sellOrderTypes = arrayOf(
        OrderType.SELL.value,
        OrderType.SELL_LIMITED.value,
        OrderType.SELL_STOP.value
    )

    enum class ProfitType { USD, POINT }

    private val labelResIds = arrayOf(ResourceIds2.lowerLimitLabel, ResourceIds2.upperLimitLabel)
    /**
     * Indexed by limitType: 0 puts the limit above basePrice, 1 below it.
     */
    private val directions = arrayOf(1, -1)

    var profitType: ProfitType = ProfitType.USD

    /**
     * Pushes the new precision into the price field, so this must not be set before inflation
     * assigns editTextPrice.
     */
    var digits: Int = 5
        set(value) {
            field = value
            editTextPrice.fractionLength = value
        }

    private var convertedRate: Double = 1.0

    private var layoutStyle: Int = 0
    private var limitMode: Int = 0

    var value: Double?
        get() = editTextPrice.price
        set(newPrice) {
            // Only a real change triggers the refresh, so repeated sets of the same price do no
            // work.
            if (editTextPrice.price != newPrice) {
                editTextPrice.setPrice(newPrice)
                updateProfitText()
                updateLabels()
                updateButtons()
            }
        }

    /**
     * Signed offset of stopLevel points, e.g. limitType 1, digits 5, stopLevel 10 gives -0.0001.
     */
    private val delta: Double
        get() = MathUtils.roundTo(directions[limitType] * pointMask * stopLevel, digits)

    /**
     * With basePrice 1.10000 and the delta above this is 1.09990, the bound the buttons and
     * clamping stop at.
     */
    private val limit: Double
        get() = MathUtils.roundTo(basePrice + delta, digits)

    private val limitType: Int
        get() {
            // limitMode 0 gives 1 for buy types and 0 for all others; any other mode inverts that,
            // so 0 for buys and 1 for the rest.
            val isBuyOrder = buyOrderTypes.contains(orderTypeValue)
            val side = if (limitMode == 0) 1 else 0
            return if ((side != 0 && !isBuyOrder) || (side == 0 && isBuyOrder)) 0 else 1
        }

    /**
     * Size of one point, e.g. digits 5 gives 0.00001.
     */
    val pointMask: Double
        get() = 10.0.pow(-digits.toDouble())

    // The getter reports whether the button is clickable
    var FrameLayout.isDisabled: Boolean
        get() = isClickable
        set(value) {
            // The setter takes the opposite of what the getter returns: true makes the frame
            // unclickable and fades its first child to 0.3 alpha.
            isClickable = !value
            isFocusable = !value
            getChildAt(0).animate().alpha(if (!value) 1f else 0.3f).start()
        }

    init {
        if (attrs != null) {
            // The hint and style attributes are read from two separate styleables, each TypedArray
            // recycled right after use.
            context.obtainStyledAttributes(attrs, Attrs.hintAttrs).let { typedArray ->
                hintText = typedArray.getString(Attrs.hintAttrsHint) ?: hintText
                typedArray.recycle()
            }
        }

        if (attrs != null) {
            context.obtainStyledAttributes(attrs, Attrs.styleAttrs, defStyleAttr, 0).let { typedArray ->
                layoutStyle = typedArray.getInteger(Attrs.styleAttrsLayoutStyle, 0)
                limitMode = typedArray.getInteger(Attrs.styleAttrsLimitMode, 0)
                typedArray.recycle()
            }
        }

        // Runs last so the hint and layoutStyle read above are in place when the input layout is
        // built.
        inflateLayout()
    }

    fun setPriceStateListener(listener: () -> Unit) {
        priceStateListener = listener
    }

    /**
     * Fired by the price field on every edit, so typed prices also re-enable or disable the step
     * buttons.
     */
    private fun onPriceChanged() {
        updateButtons()
        priceStateListener?.invoke()
    }

    private fun bindExistingViews() {
        viewBinding.inputLayout.hint = hintText

        viewBinding.priceView.let {
            if (it is EditPriceView) {
                it.tag = "etPrice"
                it.inputType = 8194
                it.typeface = ResourcesCompat.getFont(it.context, StyleIds.priceFont)
                it.gravity = Gravity.START
                it.imeOptions = EditorInfo.IME_ACTION_DONE
                it.setOnPriceChangeListener(::onPriceChanged)
            }
        }

        editTextPrice = viewBinding.priceView
    }

    private fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        // Inflates and attaches the binding to rootView; everything below works through
        // viewBinding.
        viewBinding = PriceFormBinding.inflate(inflater, rootView as android.view.ViewGroup, true)

        setupButtons()

        // A resource flag picks the preset priceView or a programmatically built field; both paths
        // assign editTextPrice.
        if (resources.getBoolean(ColorIds.usePresetPriceInput)) {
            bindExistingViews()
        } else {
            addInputToContainer()
        }
    }

    private fun createInputLayout(): TextInputLayout {
        // layoutStyle 1 selects the alternate theme; any other value uses the default.
        val styleRes = if (layoutStyle == 1) StyleRes.priceInputLayoutThemeAlt else StyleRes.priceInputLayoutTheme

        return TextInputLayout(ContextThemeWrapper(context, styleRes)).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            isErrorEnabled = false
            hint = hintText

            styleInputLayout(this)

            // The programmatic field centers its text and fixes a 15 size, unlike the preset path,
            // which starts aligned.
            editTextPrice = EditPriceView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                tag = "etPrice"
                inputType = 8194
                textSize = 15f
                typeface = ResourcesCompat.getFont(context, StyleIds.priceFont)
                gravity = Gravity.CENTER

                imeOptions = EditorInfo.IME_ACTION_DONE
                setOnPriceChangeListener(::onPriceChanged)
            }

            addView(editTextPrice)
        }
    }

    private fun addInputToContainer() {
        // Index 0 places the input ahead of the container's other children.
        viewBinding.layout.addView(createInputLayout(), 0)
    }

    private fun setupButtons() {
        // These locals are shared by the runnable and both buttons' listeners, so one hold state
        // serves both directions.
        var mAutoIncrement = false
        var mAutoDecrement = false
        var delay = 300L
        var repeat = 1

        val resetDelayAndIncrement = {
            delay = 300L
            repeat = 1
        }

        // Repeats the step while a button is held, speeding up over time
        val vaulueUpdater = object : Runnable {
            override fun run() {
                // Starting at 300 ms the delay shrinks by 50 to 100; then the step doubles and the
                // delay goes back to 200, giving steps of 1, 2, 4, 8 and 16 points before settling
                // at 16 points every 100 ms.
                if (delay > 100L) {
                    delay -= 50
                } else {
                    if (repeat < 16) {
                        repeat *= 2
                        delay *= 2
                    }
                }

                // Continues only while the frame is still clickable; reaching the limit makes
                // updateButtons fade it, which ends the loop and resets the timing.
                if (mAutoIncrement && viewBinding.secondFrame.isDisabled) {
                    // With limitType 1 the climb is clamped so it never passes limit; otherwise it
                    // climbs without a bound.
                    editTextPrice.price?.let { value = if (limitType == 1) minOf(it + (pointMask * repeat), limit) else it + (pointMask * repeat) }
                    priceStateListener?.invoke()
                    postDelayed(this, delay)
                } else if (mAutoDecrement && viewBinding.firstFrame.isDisabled) {
                    // With limitType 0 the descent is clamped at limit from below.
                    editTextPrice.price?.let { value = if (limitType == 0) maxOf(it - (pointMask * repeat), limit) else it - (pointMask * repeat) }
                    priceStateListener?.invoke()
                    postDelayed(this, delay)
                } else {
                    resetDelayAndIncrement()
                }
            }
        }

        viewBinding.firstFrame.apply {
            setOnClickListener {
                // The getter reports clickability, so the step applies only to an active button; a
                // null price is left alone.
                if (isDisabled) {
                    editTextPrice.requestFocus()
                    editTextPrice.price?.let { value = it - pointMask }
                    priceStateListener?.invoke()
                }
            }
            // Returning true consumes the long press, so the release does not also click.
            setOnLongClickListener {
                mAutoDecrement = true
                Handler().post(vaulueUpdater)
                true
            }
            // Returning false lets the click and long-click listeners still receive the event;
            // lifting or cancelling clears the flag so the next runnable pass stops.
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    if (mAutoDecrement) {
                        mAutoDecrement = false
                        resetDelayAndIncrement()
                    }
                }
                false
            }
        }
        // Both frames start faded and unclickable until a price exists and updateButtons runs.
        viewBinding.firstFrame.isDisabled = true

        viewBinding.secondFrame.apply {
            setOnClickListener {
                if (isDisabled) {
                    editTextPrice.requestFocus()
                    editTextPrice.price?.let { value = it + pointMask }
                    priceStateListener?.invoke()
                }
            }
            setOnLongClickListener {
                mAutoIncrement = true
                // Posts through the view's own handler, unlike the minus button, which uses a new
                // Handler.
                handler.post(vaulueUpdater)
                true
            }
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    if (mAutoIncrement) {
                        mAutoIncrement = false
                        resetDelayAndIncrement()
                    }
                }
                false
            }
        }
        viewBinding.secondFrame.isDisabled = true
    }

    fun updateParams(
        value: Double?,
        stopLevelPoint: Int?,
        digits: Int?,
        typeOrder: Int?,
        contractSize: Int?,
        convertedRate: Double?,
        lots: Double?,
        swap: Double?,
        currentPrice: Double?
    ) {
        // Null arguments keep the previous field, so callers can pass only what changed.
        typeOrder?.let { this.orderTypeValue = it }
        contractSize?.let { this.contractSize = it }
        convertedRate?.let { this.convertedRate = it }
        lots?.let { this.lots = it }
        swap?.let { this.swap = it }
        digits?.let { this.digits = it }
        stopLevelPoint?.let { this.stopLevel = it }
        currentPrice?.let { this.basePrice = it }

        // A null or non-positive price falls back to limit, which is worked out from the values
        // just stored.
        val newPrice = if (value != null && value > 0) value else limit
        updateLabels()
        // An existing price is never overwritten here; only an empty field gets the new one.
        if (this.value == null) this.value = newPrice
        updateProfitText()
        editTextPrice.fractionLength = this.digits
    }

    private fun updateButtons() {
        val currentPrice = this.value
        // A null price fades both buttons; otherwise only the button that moves toward the limit
        // is faded once the price reaches it.
        viewBinding.firstFrame.isDisabled = currentPrice == null || (limitType == 0 && currentPrice <= limit)
        viewBinding.secondFrame.isDisabled = currentPrice == null || (limitType == 1 && currentPrice >= limit)
    }

    fun setOrderTypeValue(cmd: Int) {
        this.orderTypeValue = cmd
        updateLabels()
        updateProfitText()
        updateButtons()
    }

    fun setOpenPrice(newOpenPrice: Double) {
        // A non-positive open price falls back to limit, worked out from the previous basePrice
        // before this assignment.
        basePrice = if (newOpenPrice > 0) newOpenPrice else limit
        // The price is reset to limit when it is empty, zero, or within the allowed side of the
        // limit.
        if (value == null || value == 0.0 || !isPriceOutOfRange(value)) value = limit
        updateLabels()
        updateProfitText()
        updateButtons()
    }

    private fun updateLabels() {
        viewBinding.subtitleView.text = context.getString(labelResIds[limitType])
        // Shows the limit with as many decimals as digits, e.g. 1.09990 at digits 5.
        viewBinding.titleView.text = "%.${digits}f".format(limit)
        updateButtons()
    }

    fun applyOrderType(orderType: OrderType) {
        this.orderTypeValue = orderType.value
        updateLabels()
        updateProfitText()
    }

    private fun updateProfitText() {
        val currentPrice = value
        // A missing or zero price shows a dash instead of a profit.
        if (currentPrice == null || currentPrice == 0.0) {
            viewBinding.footerView.text = "-"
            return
        }

        val profit = when (orderTypeValue) {
            in buyOrderTypes -> calcProfitForBid(currentPrice)
            in sellOrderTypes -> calcProfitForAsk(currentPrice)
            else -> 0.0
        }

        // A loss of 12.345 dollars prints as "$-12.35"; in POINT mode -37.8 truncates to "-37
        // points".
        val builder = StringBuilder().apply {
            if (profitType == ProfitType.USD) append("$")
            if (profit < 0) append("-")
            if (profitType == ProfitType.USD) {
                append(String.format("%.2f", abs(profit)))
            } else {
                append(abs(profit.toInt())).append(" points")
            }
        }
        viewBinding.footerView.text = builder.toString()
    }

    private fun calcProfitForBid(bid: Double): Double = when (profitType) {
        ProfitType.USD -> TradeMath.buyProfit(bid, contractSize, basePrice, lots, convertedRate)
        ProfitType.POINT -> TradeMath.buyPoints(bid, basePrice, digits)
    }

    private fun calcProfitForAsk(ask: Double): Double = when (profitType) {
        ProfitType.USD -> TradeMath.sellProfit(ask, contractSize, basePrice, lots, convertedRate)
        ProfitType.POINT -> TradeMath.sellPoints(ask, basePrice, digits)
    }

    fun isPriceOutOfRange(newPrice: Double?): Boolean =
        newPrice?.let { it == 0.0 || (limitType == 0 && it >= limit) || (limitType == 1 && it <= limit) } ?: false

    private fun styleInputLayout(inputLayout: TextInputLayout) {
        inputLayout.setHintTextAppearance(StyleRes.priceHintTextAppearance)
        inputLayout.setHelperTextTextAppearance(StyleRes.priceHelperTextAppearance)
        inputLayout.setErrorTextAppearance(StyleRes.priceHelperTextAppearance)

        // Box colors are applied only when the color state list resolves to non-null.
        AppCompatResources.getColorStateList(inputLayout.context, DimenIds.inputBoxBackground)?.let { inputLayout.setBoxBackgroundColorStateList(it) }
        AppCompatResources.getColorStateList(inputLayout.context, DimenIds.inputBoxStroke)?.let { inputLayout.setBoxStrokeColorStateList(it) }

        inputLayout.setHelperTextColor(AppCompatResources.getColorStateList(inputLayout.context, DimenIds.inputHelperText))
        inputLayout.setDefaultHintTextColor(AppCompatResources.getColorStateList(inputLayout.context, DimenIds.inputDefaultHint))

        // layoutStyle 1 swaps in the alternate hint color, matching the alternate theme chosen
        // above.
        inputLayout.setHintTextColor(
            AppCompatResources.getColorStateList(
                inputLayout.context,
                if (layoutStyle == 1) DimenIds.inputHintAlt else DimenIds.inputHint
            )
        )
    }

    companion object
}
