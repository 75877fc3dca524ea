/*
 * Builds a white product card in code: a price line, with an optional struck-through old price,
 * above a row holding a rounded quantity stepper and a buy button. The child views are created
 * lazily and attached only when layoutViews runs, which sizes them from fractions of the screen.
 * bindProduct pushes a product's price texts into the labels. The quantity state drives the
 * stepper, and the buy button reports it through onBuyNowClick.
 */
package product.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils.TruncateAt
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import util.ScreenMetrics
import com.fentavio.peltedor.data.managers.product.STRProductItem
import kotlin.properties.Delegates
import res.DrawableIds
import peltedor.StoryGroupStyling
import androidx.core.content.ContextCompat

@SuppressLint("ViewConstructor")
internal class ProductItemView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    val peltedorTheme: StoryGroupStyling?,
    buttonText: String
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Set directly or through bindProduct; layoutViews reads it to fill the price labels, which
     * stay empty while it is null.
     */
    internal var product: STRProductItem? = null
    /**
     * Invoked from the buy button with the quantity at click time; the default does nothing.
     */
    internal var onBuyNowClick: (quantity: Int) -> Unit = {}

    /**
     * Starts at 1 without running the observer, so decreaseIcon and indicatorLabel are initialised
     * to match that value. At 1 each change leaves the minus icon disabled and dimmed, and a
     * disabled view ignores taps, so the stepper cannot go below 1; increaseIcon has no upper
     * limit.
     */
    private var quantity: Int by Delegates.observable(1) { _, _, newValue ->
        decreaseIcon.isEnabled = newValue > 1
        decreaseIcon.alpha = if (newValue > 1) 1f else 0.3f
        indicatorLabel.text = newValue.toString()
    }

    private val oldPriceTextView: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            id = generateViewId()
            setSingleLine(true)
            ellipsize = TruncateAt.END
            includeFontPadding = false
            setLineSpacing(0f, 0f)
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            setHorizontallyScrolling(false)
        }
    }

    private val priceTextView: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            id = generateViewId()
            setSingleLine(true)
            ellipsize = TruncateAt.END
            includeFontPadding = false
            setHorizontallyScrolling(false)
        }
    }

    private val actionButton: AppCompatButton by lazy {
        AppCompatButton(context).apply {
            id = generateViewId()
            setSingleLine(true)
            setAllCaps(false)
            ellipsize = TruncateAt.END
            text = buttonText
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            stateListAnimator = null
            setOnClickListener { onBuyNowClick.invoke(quantity) }
        }
    }

    private val decreaseIcon: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(DrawableIds.minusIcon)
            scaleType = ImageView.ScaleType.FIT_XY
            // Starts disabled because the observer does not fire for the initial quantity of 1.
            isEnabled = false
            alpha = 0.3f
            setOnClickListener {
                quantity--
            }
        }
    }

    private val increaseIcon: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(DrawableIds.plusIcon)
            scaleType = ImageView.ScaleType.FIT_XY
            setOnClickListener {
                quantity++
            }
        }
    }

    private val indicatorLabel: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setSingleLine(true)
            text = quantity.toString()
            ellipsize = TruncateAt.END
            gravity = Gravity.END
            includeFontPadding = false
            setHorizontallyScrolling(false)
            setTextColor(Color.BLACK)
        }
    }

    private val indicatorContainer: LinearLayout by lazy {
        LinearLayout(context).apply {
            id = generateViewId()
            gravity = Gravity.CENTER
            orientation = LinearLayout.HORIZONTAL
        }
    }

    /**
     * Children constrain to the card by this id in layoutViews.
     */
    init {
        id = generateViewId()
        setBackgroundColor(Color.WHITE)
    }

    /**
     * Returns a copy of the shape resource; mutate() keeps the colour, stroke and radius set here
     * from leaking into other users of that resource. A null backgroundColor or borderColor keeps
     * the resource's own value. The cast requires the resource to be a GradientDrawable and throws
     * otherwise.
     */
    internal fun createBackground(
        backgroundColor: Int?,
        borderWidth: Int,
        borderColor: Int?,
        cornerRadius: Float
    ) = ((ContextCompat.getDrawable(context, DrawableIds.shapeBackground) as GradientDrawable).mutate() as GradientDrawable).apply {
        backgroundColor?.let { setColor(it) }
        borderColor?.let { setStroke(borderWidth, it) }
        setCornerRadius(cornerRadius)
    }

    /**
     * Attaches and styles all children, so it runs once per instance: the children are single lazy
     * objects, and Android rejects adding a view that already has a parent. Sizes derive from
     * unit, a fraction of screen height. For example, a 1080x2000 screen gives unit 310, stepper
     * height 124, icons 74, corner radius 62, bottom margin 48, text about 45 px and side padding
     * 36.
     */
    internal fun layoutViews() {
        val screenWidth = ScreenMetrics.screenSize.width()
        val screenHeight = ScreenMetrics.screenSize.height()
        val bodyHeight = (screenHeight * 0.155).toFloat()

        // Calculate widths;
        val horizontalPadding = (screenWidth * 0.0335).toInt()

        // calculate basic unit for calculating elements sizes
        val unit = bodyHeight.toDouble()

        // calculated indicator container height and margins
        val containerHeight = unit.times(0.4)
        val containerHorizontalPadding = containerHeight.times(0.2).toInt()
        val containerBottomMargin = unit.times(0.155).toInt()

        // Calculate radius & elevations
        val containerRadius = (containerHeight / 2).toFloat()
        val containerElevation = (unit * 0.1).toFloat()
        val containerBorderWidth = (unit * 0.0113).toInt()

        // Calculate text size
        val textSize = unit * 0.175
        val priceSize = (textSize * 0.83).toFloat()

        // calculate the icons size
        val indicatorSize = containerHeight.times(0.6).toInt()

        val price = product?.getSalesPriceText(peltedorTheme?.storyPriceFormatter)
        val oldPrice = product?.getPriceText(peltedorTheme?.storyPriceFormatter)

        // configure layout
        // =================
        // Configure container.
        elevation = containerElevation

        // Rebinds the product already stored in the field; a null product leaves the texts
        // untouched here.
        bindProduct(product)

        // Pinned to the card's bottom-start corner; the price labels and the button are positioned
        // relative to it.
        addView(
            indicatorContainer, LayoutParams(WRAP_CONTENT, containerHeight.toInt()).apply {
                startToStart = id
                bottomToBottom = id
                bottomMargin = containerBottomMargin
                leftMargin = horizontalPadding
            }
        )

        // Configure Price labels
        addView(
            priceTextView, LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT
            ).apply {
                // Price and old price reference each other's start and end, forming a horizontal
                // chain above the stepper. The old price has width 0 and takes the remaining
                // space, while maxWidth caps priceTextView at half the screen.
                topToTop = id
                bottomToTop = indicatorContainer.id
                startToStart = id
                endToStart = oldPriceTextView.id
                marginStart = horizontalPadding
                marginEnd = horizontalPadding
            }
        )

        addView(
            oldPriceTextView, LayoutParams(0, WRAP_CONTENT).apply {
                topToTop = id
                bottomToTop = indicatorContainer.id
                startToEnd = priceTextView.id
                endToEnd = id
                marginEnd = horizontalPadding
            }
        )

        indicatorContainer.addView(
            decreaseIcon, LayoutParams(indicatorSize, indicatorSize)
                .apply {
                    marginStart = containerHorizontalPadding
                    marginEnd = containerHorizontalPadding
                }
        )

        indicatorContainer.addView(indicatorLabel)

        indicatorContainer.addView(
            increaseIcon, LayoutParams(indicatorSize, indicatorSize)
                .apply {
                    marginStart = containerHorizontalPadding
                    marginEnd = containerHorizontalPadding
                }
        )

        // Width 0, with start at the stepper's end and end at the card's end, makes the button
        // fill the rest of the row at the stepper's height.
        addView(
            actionButton, LayoutParams(0, containerHeight.toInt()).apply {
                endToEnd = id
                topToTop = indicatorContainer.id
                startToEnd = indicatorContainer.id
                bottomMargin = containerBottomMargin
                leftMargin = horizontalPadding
                rightMargin = horizontalPadding
            }
        )

        priceTextView.typeface = peltedorTheme?.typeface
        // Shows the sales text when it is non-null, otherwise the regular price text.
        priceTextView.text = price ?: oldPrice
        priceTextView.setTextColor(Color.BLACK)
        priceTextView.maxWidth = screenWidth / 2
        priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceSize)

        oldPriceTextView.typeface = peltedorTheme?.typeface
        oldPriceTextView.text = oldPrice
        oldPriceTextView.setTextColor(Color.parseColor("#757575"))
        oldPriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceSize)
        // INVISIBLE rather than GONE keeps the old price's space, so the chained price label does
        // not shift.
        oldPriceTextView.visibility = if (product?.hasSpecialPrice() == true) View.VISIBLE else View.INVISIBLE

        indicatorContainer.background = createBackground(
            Color.WHITE,
            containerBorderWidth,
            Color.parseColor("#E0E0E0"),
            containerRadius
        )
        actionButton.typeface = peltedorTheme?.typeface
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceSize)
        actionButton.setBackgroundColor(Color.BLACK)
        actionButton.setPadding(horizontalPadding, 0, horizontalPadding, 0)
        // Uses the same corner radius as the stepper, with no border.
        actionButton.background = createBackground(
            Color.BLACK,
            0, Color.BLACK, containerRadius
        )

        indicatorLabel.typeface = peltedorTheme?.typeface
        indicatorLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceSize)
    }

    /**
     * Stores the product and refreshes the price texts and the old-price visibility, touching only
     * the lazy labels. A null argument is ignored and keeps the previous product and texts.
     */
    internal fun bindProduct(product: STRProductItem?) {
        product ?: return
        this.product = product
        val price = product.getSalesPriceText(peltedorTheme?.storyPriceFormatter)
        val oldPrice = product.getPriceText(peltedorTheme?.storyPriceFormatter)
        priceTextView.text = price ?: oldPrice
        oldPriceTextView.text = oldPrice
        oldPriceTextView.visibility = if (product.hasSpecialPrice()) View.VISIBLE else View.INVISIBLE
    }
}
