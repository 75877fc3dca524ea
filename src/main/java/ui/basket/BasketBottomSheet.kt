/*
 * A bottom-sheet dialog built entirely in code. It shows a rounded light panel holding an icon and
 * a description of up to three lines, then a black pill-shaped row with a small image and a
 * one-line title, then a full-width white button. The child views are created lazily, attached
 * once by layoutViews from init, and sized from the screen width. Tapping the row dismisses the
 * sheet and then runs onBasketButtonClicked, while the button only dismisses. The overridden
 * dismiss runs onDismiss and then detaches the views.
 */
package ui.basket

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.AppCompatButton
import peltedor.StoryGroupStyling
import util.ScreenMetrics
import ce.TextStyler
import com.google.android.material.bottomsheet.BottomSheetDialog
import le.ShapeDrawables
import qa.DrawableIds
import qa.LayoutIds

/**
 * Title, button text and description may be null; each is assigned straight to its view, so null
 * shows no text rather than failing.
 */
class BasketBottomSheet(
    context: Context,
    private val theme: StoryGroupStyling,
    private val title: String?,
    private val buttonText: String?,
    private val description: String?,
    private var onBasketButtonClicked: () -> Unit,
    private var onDismiss: () -> Unit,
) : BottomSheetDialog(context, LayoutIds.bottomSheetTheme) {

    /**
     * Vertical stack whose children are added in this order: contentLayout, actionRow, then
     * actionButton.
     */
    private val rootLayout: LinearLayout by lazy {
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
    }

    private val contentLayout: LinearLayout by lazy {
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
    }

    private val iconImage: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(DrawableIds.contentIcon)
            scaleType = ImageView.ScaleType.FIT_XY
        }
    }

    /**
     * Long descriptions are cut to at most three lines, with an ellipsis at the end.
     */
    private val descriptionText: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 3
            minLines = 1
            includeFontPadding = false
            setHorizontallyScrolling(false)
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#212121"))
            textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            TextStyler.style(this)
        }
    }

    /**
     * The whole row is the tap target. dismiss runs first, and it invokes onDismiss, so onDismiss
     * always fires before onBasketButtonClicked.
     */
    private val actionRow: LinearLayout by lazy {
        LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            setOnClickListener {
                dismiss()
                onBasketButtonClicked.invoke()
            }
        }
    }

    private val titleText: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
            minLines = 1
            includeFontPadding = false
            setHorizontallyScrolling(false)
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            TextStyler.style(this)
        }
    }

    private val productImage: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            setImageResource(DrawableIds.actionIcon)
        }
    }

    /**
     * Clearing stateListAnimator removes the default press elevation animation, so the button
     * stays flat against its custom background.
     */
    private val actionButton: AppCompatButton by lazy {
        AppCompatButton(context).apply {
            isAllCaps = false
            maxLines = 1
            minLines = 1
            ellipsize = TextUtils.TruncateAt.END
            stateListAnimator = null
            // This button only dismisses; onDismiss still runs through the overridden dismiss, but
            // onBasketButtonClicked does not.
            setOnClickListener { dismiss() }
        }
    }

    /**
     * layoutViews fills rootLayout, then rootLayout becomes the content, full width, wrapped
     * height and pinned to the bottom.
     */
    init {
        layoutViews()
        setContentView(
            rootLayout,
            LinearLayout.LayoutParams::class.java.getConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType).newInstance(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.BOTTOM
            }
        )
    }

    // All sizes are derived from the screen width.
    private fun layoutViews() {
        // Example on a 1080 px wide screen: horizontalMargin 48, topMargin 75, contentHeight 419,
        // cornerRadius 41.9 and iconSize 117. imageSize is 122, because the truncated constant
        // gives 122.99… and toInt rounds down. That gives imageMargin 24 and imageContentHeight
        // 48.
        val horizontalMargin = (ScreenMetrics.screenBounds().width() * 0.0445).toInt()
        val topMargin = (ScreenMetrics.screenBounds().width() * 0.07).toInt()
        // bottomMargin is applied only below actionButton; contentLayout uses topMargin for both
        // its top and bottom.
        val bottomMargin = (ScreenMetrics.screenBounds().width() * 0.07).toInt()
        val contentHeight = (ScreenMetrics.screenBounds().width() * 0.388).toInt()
        val cornerRadius = (contentHeight * 0.1).toFloat()
        val iconSize = (contentHeight * 0.28).toInt()
        val actionButtonTop = (ScreenMetrics.screenBounds().width() * 0.027265).toInt()
        val actionButtonHorizontalMargin = (ScreenMetrics.screenBounds().width() * 0.0445).toInt()
        val imageSize = (ScreenMetrics.screenBounds().width() * 0.11388888888).toInt()
        val imageMargin = (imageSize * 0.2).toInt()
        val imageContentHeight = (imageSize * 0.4).toInt()
        // With imageSize 122 this is 50.5; the title and button text are drawn at 85% of it, about
        // 42.9 px.
        val titleTextSize = imageSize * 0.414
        val buttonTextSize = titleTextSize
        // Drives the description: line height 56 px and text size 48.1 px when contentHeight is
        // 419.
        val buddyTextSize = contentHeight * 0.135
        val contentMargin = (iconSize * 0.3).toInt()
        val buttonCornerRadius = (imageSize / 2).toFloat()
        // Used only as the last argument of the button's background call.
        val titleTextMargin = (imageSize * 0.024).toInt()

        rootLayout.addView(
            contentLayout,
            LinearLayout.LayoutParams::class.java.getConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType).newInstance(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight).apply {
                this.rightMargin = horizontalMargin
                this.leftMargin = horizontalMargin
                this.topMargin = topMargin
                // topMargin, not bottomMargin, is reused here.
                this.bottomMargin = topMargin
            }
        )

        rootLayout.addView(
            actionRow,
            LinearLayout.LayoutParams::class.java.getConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType).newInstance(ViewGroup.LayoutParams.MATCH_PARENT, imageSize).apply {
                rightMargin = horizontalMargin
                leftMargin = horizontalMargin
            }
        )

        // The image is a square 40% of the row height, with imageMargin separating it from the
        // title.
        actionRow.addView(
            productImage,
            LinearLayout.LayoutParams::class.java.getConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType).newInstance(imageContentHeight, imageContentHeight).apply {
                marginEnd = imageMargin
            }
        )

        // The title wraps its content and is centred in the row by the row's own gravity.
        actionRow.addView(
            titleText,
            ViewGroup.LayoutParams::class.java.getConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType).newInstance(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )

        rootLayout.addView(
            actionButton,
            LinearLayout.LayoutParams::class.java.getConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType).newInstance(ViewGroup.LayoutParams.MATCH_PARENT, imageSize).apply {
                leftMargin = actionButtonHorizontalMargin
                rightMargin = actionButtonHorizontalMargin
                this.topMargin = actionButtonTop
                this.bottomMargin = bottomMargin
            }
        )

        contentLayout.addView(
            iconImage,
            LinearLayout.LayoutParams::class.java.getConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType).newInstance(iconSize, iconSize).apply {
                // Space above the icon is 30% of the icon size.
                this.topMargin = contentMargin
            }
        )

        contentLayout.addView(
            descriptionText,
            LinearLayout.LayoutParams::class.java.getConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType).newInstance(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // Double horizontal margins inset the text from the panel edges. Weight 1 lets the
                // text take the height left below the icon inside the fixed contentHeight.
                rightMargin = horizontalMargin * 2
                leftMargin = horizontalMargin * 2
                weight = 1f
            }
        )
        // Light grey rounded panel whose corner radius is 10% of its height.
        contentLayout.background = ShapeDrawables.createRoundedBackground(contentLayout, Color.parseColor("#F5F5F5"), cornerRadius, Color.parseColor("#F5F5F5"), 0)

        descriptionText.text = description
        descriptionText.typeface = theme.typeface
        descriptionText.setLineHeight(buddyTextSize.toInt())
        // Pixel units tie text size to screen width and ignore the user's font scale setting.
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (buddyTextSize * 0.85).toFloat())

        // The radius is half the row height, so the ends are fully round; the integer division
        // happens before the float conversion, for example 122 / 2 = 61.
        actionRow.background =
            ShapeDrawables.createRoundedBackground(actionRow, Color.BLACK, (imageSize / 2).toFloat(), Color.BLACK, 0)
        // View.foreground is only available from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            titleText.foreground = null
        }
        titleText.text = title
        titleText.typeface = theme.typeface
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (titleTextSize * 0.85).toFloat())

        // The button uses the same text size as the title, so the two match.
        actionButton.text = buttonText
        actionButton.typeface = theme.typeface
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (buttonTextSize * 0.85).toFloat())
        actionButton.background = ShapeDrawables.createRoundedBackground(
            actionButton,
            Color.WHITE,
            buttonCornerRadius,
            Color.parseColor("#E0E0E0"),
            titleTextMargin
        )
    }

    /**
     * super.dismiss runs first, then onDismiss, then the views are detached. layoutViews runs only
     * from init, so showing the same instance again gives an empty sheet, and each extra dismiss
     * call invokes onDismiss again.
     */
    override fun dismiss() {
        super.dismiss()
        this.onDismiss.invoke()
        this.contentLayout.removeAllViews()
        this.rootLayout.removeAllViews()
    }
}
