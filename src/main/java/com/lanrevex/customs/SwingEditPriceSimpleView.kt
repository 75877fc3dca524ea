/*
 * A price input with a decrement frame and an increment frame that step an EditPriceView by one
 * unit of the current digit count. Construction reads an optional hint attribute and inflates
 * PriceFormBinding into this view. It then wires the two frames and either builds a styled
 * TextInputLayout holding a new EditPriceView or reuses the binding's priceView, as a boolean
 * resource decides. Either path assigns editTextPrice, which later calls rely on, and both edits
 * and button steps report through the stored listener.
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
import com.google.android.material.textfield.TextInputLayout
import com.lanrevex.customs.price.EditPriceView
import app.ui.binding.PriceFormBinding
import kotlin.math.pow
import app.util2.loadDrawable
import app.util2.roundTo
import com.lanrevex.R

class SwingEditPriceSimpleView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {}

    lateinit var viewBinding: PriceFormBinding

    // Runs after each tap or held step and, through onPriceChanged, after each change the price
    // view reports; null until setPriceStateListener is called.
    private var priceState: (() -> Unit)? = null
    // Starts as the string resource; the init block may replace it from the hint attribute before
    // either setup path reads it.
    private var hint: String = context.getString(R.string.price_volume)

    private var basePrice = 0.0
    // The setter forwards to editTextPrice, which is only assigned during init; the initial 5 does
    // not run the setter.
    var digits = 5
        set(value) {
            field = value
            editTextPrice.fractionLength = value
        }

    // Smallest unit for the digit count: digits 5 gives 0.00001, digits 2 gives 0.01.
    val pointMask
        get() = 10.0.pow(-digits.toDouble())

    private var step = 1
    // Step times that unit, rounded to digits places: digits 2 and step 1 give 0.01, and limit is
    // then basePrice plus 0.01.
    private val delta
        get() = pointMask.times(step).roundTo(digits)

    private val limit
        get() = (basePrice + delta).roundTo(digits)

    val value: Double?
        get() = editTextPrice.price
    lateinit var editTextPrice: EditPriceView

    // Calls setPrice only when the new value differs from the current one, null included.
    fun setValue(newPrice: Double?) {
        if (editTextPrice.price != newPrice) {
            editTextPrice.setPrice(newPrice)
        }
    }

    fun setPriceStateListener(listener: () -> Unit) {
        priceState = listener
    }

    // True while the button accepts clicks
    fun FrameLayout.isDisabled(): Boolean = isClickable

    open fun onPriceChanged() {
        priceState?.invoke()
    }

    // The ContextThemeWrapper applies the input style; the two color lists marked !! throw if
    // their resource resolves to null.
    private fun createPriceLayout() =
        TextInputLayout(
            ContextThemeWrapper(
                context,
                R.style.PriceInputLayout
            )
        ).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            isErrorEnabled = false
            hint = this@SwingEditPriceSimpleView.hint
            setHintTextAppearance(R.style.PriceInputHintAppearance)
            setHelperTextTextAppearance(R.style.PriceInputHelperAppearance)
            setErrorTextAppearance(R.style.PriceInputHelperAppearance)
            setBoxBackgroundColorStateList(
                AppCompatResources.getColorStateList(context, R.color.price_input_box_background)!!
            )
            setBoxStrokeColorStateList(
                AppCompatResources.getColorStateList(context, R.color.price_input_box_stroke)!!
            )
            setErrorTextColor(AppCompatResources.getColorStateList(context, R.color.price_input_error))
            setHelperTextColor(AppCompatResources.getColorStateList(context, R.color.price_input_helper))
            defaultHintTextColor =
                AppCompatResources.getColorStateList(context, R.color.price_input_default_hint)
            setHintTextColor(AppCompatResources.getColorStateList(context, R.color.price_input_hint))
            errorIconDrawable = context.loadDrawable(R.drawable.ic_price_input_error)
            addView(
                EditPriceView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    tag = "etPrice"
                    inputType = InputType.TYPE_CLASS_NUMBER or
                        InputType.TYPE_NUMBER_FLAG_DECIMAL
                    textSize = 15f
                    typeface = ResourcesCompat.getFont(
                        context,
                        R.font.price_input_font
                    )
                    gravity = Gravity.CENTER
                    imeOptions = EditorInfo.IME_ACTION_DONE
                    setOnPriceChangeListener { onPriceChanged() }
                    // Assigning here means editTextPrice is set as a side effect of building the
                    // layout.
                    editTextPrice = this
                }
            )
        }

    init {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.SwingEditPriceSimpleView).run {
                // Keeps the default when the attribute is absent; this has to happen before
                // initViews, since both setup paths copy hint into their input.
                hint = getString(R.styleable.SwingEditPriceSimpleView_hint) ?: hint
                recycle()
            }
        }
        initViews()
    }

    private fun initViews() {
        // With no parent yet, rootView is this view itself, so the inflated form is attached as
        // its child.
        viewBinding = PriceFormBinding.inflate(
            LayoutInflater.from(context),
            rootView as? ViewGroup,
            true
        )
        setupButtons()
        // False builds the input in code and inserts it first in the form; true uses the input
        // already in the inflated layout.
        if (!resources.getBoolean(R.bool.price_input_in_layout)) {
            addPriceLayout()
        } else {
            initEditPrice()
        }
    }

    private fun addPriceLayout() {
        viewBinding.layout.addView(createPriceLayout(), 0)
    }

    private fun setupButtons() {
        var mAutoIncrement = false
        var mAutoDecrement = false
        // Hold state shared by both frames' listeners and the runnable below;
        // resetDelayAndIncrement restores these values when a hold ends.
        var delay: Long = 300
        var speed = 1

        val resetDelayAndIncrement = {
            delay = 300
            speed = 1
        }
        // Repeats the step while a button is held, speeding up over time
        val vaulueUpdater: Runnable = object : Runnable {
            override fun run() {
                // Trace: waits go 300, 250, 200, 150, 100 ms, then speed 2 with 200, down to 100
                // again, speed 4, and so on until speed 16 stays at 100 ms.
                if (delay > 100) {
                    delay -= 50
                } else if (speed < 16) {
                    speed *= 2
                    delay *= 2
                }
                when {
                    mAutoIncrement && viewBinding.secondFrame.isDisabled() -> {
                        editTextPrice.price?.let { setValue(it + pointMask * speed) }
                        priceState?.invoke()
                    }
                    mAutoDecrement && viewBinding.firstFrame.isDisabled() -> {
                        editTextPrice.price?.let { setValue(it - pointMask * speed) }
                        priceState?.invoke()
                    }
                    else -> {
                        resetDelayAndIncrement()
                        return
                    }
                }
                postDelayed(this, delay)
            }
        }

        viewBinding.firstFrame.run {
            // One tap lowers the price by one unit; a null price is left unchanged, but the
            // listener still runs.
            setOnClickListener {
                editTextPrice.requestFocus()
                editTextPrice.price?.let { price ->
                    setValue(price - pointMask)
                }
                priceState?.invoke()
            }
            setOnLongClickListener {
                // The first run happens right away, so a long click steps once at speed 1 before
                // the shortened 250 ms wait.
                mAutoDecrement = true
                // Returning true consumes the long click, so the release does not also click.
                handler.post { vaulueUpdater.run() }
                true
            }
            // Returning false leaves click and long-click detection working; only release or
            // cancel ends a hold.
            setOnTouchListener { _, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP ||
                    motionEvent.action == MotionEvent.ACTION_CANCEL
                ) {
                    if (mAutoDecrement) {
                        mAutoDecrement = false
                        resetDelayAndIncrement()
                    }
                }
                false
            }
        }
        viewBinding.secondFrame.run {
            // Mirrors the first frame but steps upward.
            setOnClickListener {
                editTextPrice.requestFocus()
                editTextPrice.price?.let { price ->
                    setValue(price + pointMask)
                }
                priceState?.invoke()
            }
            setOnLongClickListener {
                mAutoIncrement = true
                handler.post { vaulueUpdater.run() }
                true
            }
            setOnTouchListener { _, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP ||
                    motionEvent.action == MotionEvent.ACTION_CANCEL
                ) {
                    if (mAutoIncrement) {
                        mAutoIncrement = false
                        resetDelayAndIncrement()
                    }
                }
                false
            }
        }
    }

    private fun initEditPrice() {
        // The input is already in the inflated layout here, so hint and listener go onto those
        // views before editTextPrice points at priceView.
        viewBinding.inputLayout.hint = hint
        viewBinding.priceView.run {
            setOnPriceChangeListener { onPriceChanged() }
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
        editTextPrice = viewBinding.priceView
    }
}
