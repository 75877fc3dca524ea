/*
 * Shows one product in a bottom sheet dialog: an image carousel, optional variant selector rows,
 * an optional description and a product bar pinned to the sheet's bottom edge. Callers set
 * product, products, variantGroups, styleConfig, storyId and the callbacks before the view is
 * created, because onCreateView and onSheetShown read them to build the layout. onCreateView
 * builds the scrolling content. The show listener set in onCreateDialog attaches the product bar
 * and lifts the coordinator by the bar's measured height. showProduct swaps the displayed product
 * in place, and onQuantityChanged forwards a quantity to onProductClick.
 */
package product.view

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import carousel.CarouselView
import com.fentavio.peltedor.data.managers.product.STRProductItem
import com.fentavio.peltedor.data.managers.product.STRProductVariant
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import util.ScreenMetrics
import resources.DrawableIds
import qa.LayoutIds
import resources.StringIds
import app.resources.ResIds
import peltedor.StoryGroupStyling
import variant.VariantRowView
import variant.VariantSelectorView

internal class ProductBottomSheet : BottomSheetDialogFragment() {

    /**
     * Its typeface goes to the label and the description; with a null config both get a null
     * typeface, which is the default.
     */
    var styleConfig: StoryGroupStyling? = null
    var product: STRProductItem? = null
    /**
     * Read only when productView is first created, so changes made after that never reach the bar.
     */
    var storyId: String = ""
    var onProductClick: (STRProductItem, Int) -> Unit = { _, _ -> }
    /**
     * Called with the product in onCreate, which may still be null there, and again with every
     * product passed to showProduct.
     */
    var onProductOpen: (STRProductItem?) -> Unit = {}
    /**
     * Runs once in onCreate, before onProductOpen.
     */
    var onOpen: () -> Unit = {}
    /**
     * onClose runs only when this class's dismiss() is called, as the close button does; onDismiss
     * runs on every dismissal.
     */
    var onClose: () -> Unit = {}
    var onDismiss: () -> Unit = {}

    /**
     * Supplies the bar's product when product is null, and is the pool that
     * updateVariantAvailability filters.
     */
    var products: List<STRProductItem> = emptyList()

    /** The product view's buy-now click with its quantity; nothing happens while no product is set. */
    fun onQuantityChanged(product: STRProductItem?, quantity: Int) {
        product?.let { onProductClick(it, quantity) }
    }

    /** Shows the product picked through the variant rows: its images and its price bar. */
    fun showProduct(selected: STRProductItem) {
        // Stored first, so if onSheetShown runs later it binds this product rather than the
        // earlier one.
        product = selected
        // Touches lazy views built with requireContext(), so this method must only be called while
        // the fragment is attached.
        carousel.setup(selected.imageUrls)
        productView.bindProduct(selected)
        onProductOpen(selected)
    }

    private val scrollView by lazy { NestedScrollView(requireContext()) }
    private val rootLayout by lazy { LinearLayout(context).apply { orientation = LinearLayout.VERTICAL } }
    private val scrollContent by lazy { LinearLayout(context).apply { orientation = LinearLayout.VERTICAL } }
    private val carousel by lazy { CarouselView(requireContext(), null, 0) }
    /**
     * Takes styleConfig at first access, so the style has to be set before onCreateView runs.
     */
    private val variantSelector by lazy { VariantSelectorView(requireContext(), styleConfig, SelectorCallbacks(this)) }
    private val imageLayout by lazy { LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; gravity = Gravity.END } }
    /**
     * Goes through the overridden dismiss(), so a tap fires onClose as well as onDismiss.
     */
    private val closeButton by lazy { AppCompatImageView(requireContext()).apply { scaleType = ImageView.ScaleType.CENTER_CROP; setImageResource(DrawableIds.close); setOnClickListener { dismiss() } } }
    private val divider by lazy { FrameLayout(requireContext()).apply { setBackgroundColor(Color.parseColor("#EEEEEE")) } }
    private val labelView by lazy {
        AppCompatTextView(requireContext()).apply {
            isSingleLine = true
            setTextColor(Color.parseColor("#616161"))
            text = this@ProductBottomSheet.context?.getString(StringIds.label)
            ellipsize = TextUtils.TruncateAt.END
            includeFontPadding = false
            setHorizontallyScrolling(false)
        }
    }
    private val descView by lazy { AppCompatTextView(requireContext()).apply { gravity = Gravity.START; setTextColor(Color.parseColor("#212121")); includeFontPadding = false; setHorizontallyScrolling(false) } }
    private val productView by lazy {
        // Built once, with the styleConfig and storyId present at first access; its buy-now goes
        // through QuantityChangeCallback, which wraps this fragment.
        ProductItemView(requireContext(), null, 0, styleConfig, storyId).apply {
            onBuyNowClick = QuantityChangeCallback(this@ProductBottomSheet)
        }
    }
    /**
     * Each inner list becomes one selector row. The default holds a single empty group, so unless
     * it is replaced, onCreateView still builds one row with no items.
     */
    var variantGroups = listOf<List<STRProductVariant>>(emptyList())

    private fun applyBottomMargin(coordinatorLayout: CoordinatorLayout?, bottomSheet: FrameLayout?) {
        (coordinatorLayout?.layoutParams as ViewGroup.MarginLayoutParams).let {
            // Unspecified specs let the bar report its own wanted height, not one capped by a
            // parent. That height becomes the coordinator's bottom margin, which keeps the sheet
            // content above the bar.
            productView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            )
            it.bottomMargin = productView.measuredHeight
        }
        // Makes the new margin take effect.
        bottomSheet?.requestLayout()
    }

    private fun onSheetShown(sheetHeight: Int, di: DialogInterface?) {
        val dialog = (di as BottomSheetDialog)

        // Looked up by id on the shown dialog; these views exist only once the dialog is showing.
        val coordinatorLayout = dialog.findViewById<CoordinatorLayout>(ResIds.coordinator)
        val bottomSheet = dialog.findViewById<FrameLayout>(ResIds.bottomSheet)

        // The bar fills the width and takes the fixed sheetHeight; bottom gravity pins it to the
        // lower edge of the sheet frame.
        productView.layoutParams = FrameLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            sheetHeight,
        )
        (productView.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.BOTTOM

        bottomSheet?.addView(productView)
        // Posted so the measuring in applyBottomMargin runs after the bar has been added to the
        // sheet.
        productView.post {
            applyBottomMargin(coordinatorLayout, bottomSheet)
        }
        // Takes product, or the first entry of products when product is null; null when both are absent.
        productView.product = product ?: products.firstOrNull()
        productView.layoutViews()
    }

    override fun getTheme(): Int = LayoutIds.productBottomSheet

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // For example, a screen 2000 px tall gives 2000 * 0.155 = 310 px for the bar.
        val sheetHeight = (ScreenMetrics.screenSize.height() * 0.155).toInt()

        dialog.setOnShowListener { onSheetShown(sheetHeight, it) }
        return dialog
    }

    // Enables a variant of a later group only if some product offers it together with
    // the given variants that belong to the groups before it.
    private fun updateVariantAvailability(initialVariants: List<STRProductVariant>) {
        val allProducts = this.products
        variantGroups.forEachIndexed { index, group ->
            if (index > 0) {
                // Keeps only the given variants that appear in earlier groups. For example, groups
                // [[Red, Blue], [S, M]] with initial [Red, M] keep [Red] at index 1.
                val selectedVariants = initialVariants.filter { it in variantGroups.take(index).flatten() }
                // Products holding every kept variant, here only those offering Red. If nothing is
                // kept, every product remains.
                val availableProducts = allProducts.filter { product -> selectedVariants.all { it in product.variants } }
                for (variant in group) {
                    // If the only Red product offers S, then S is enabled and M disabled. Group 0
                    // is never changed, matching uses the variants' equality, and the writes land
                    // in the objects held by variantGroups.
                    variant.isEnabled = variant in availableProducts.flatMap { it.variants }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onOpen()
        onProductOpen(product)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Sizes follow screen width, except this spacer, which is 5% of screen height. A screen
        // 1080 px wide gives a 71 px close button with 35 px padding, a 469 px carousel and a
        // labelTextSize of 51.
        val bottomSpacerHeight = (ScreenMetrics.screenSize.height() * 0.05).toInt()
        val closeButtonPadding = (ScreenMetrics.screenSize.width() * 0.033).toInt()
        val closeButtonSize = (ScreenMetrics.screenSize.width() * 0.066).toInt()
        val dividerMargin = (ScreenMetrics.screenSize.width() * 0.033).toInt()
        val labelHorizontalMargin = (ScreenMetrics.screenSize.width() * 0.0335).toInt()
        val labelVerticalMargin = (ScreenMetrics.screenSize.width() * 0.033).toInt()
        val labelTextSize = (ScreenMetrics.screenSize.width() * 0.048).toInt()
        val carouselHeight = (ScreenMetrics.screenSize.width() * 0.435).toInt()
        val carouselVerticalMargin = (ScreenMetrics.screenSize.width() * 0.045).toInt()

        // Each reflective call constructs the named LayoutParams class with the given width and
        // height. The top row holds the close button aligned to the end, then a 1 px divider.
        rootLayout.addView(imageLayout, RelativeLayout.LayoutParams::class.java.getConstructor(Int::class.java, Int::class.java).newInstance(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
        imageLayout.addView(closeButton, RelativeLayout.LayoutParams::class.java.getConstructor(Int::class.java, Int::class.java).newInstance(closeButtonSize, closeButtonSize).apply {
            (this as RelativeLayout.LayoutParams).marginEnd = closeButtonPadding
            topMargin = closeButtonPadding
        })
        imageLayout.gravity = Gravity.END
        imageLayout.addView(divider, RelativeLayout.LayoutParams::class.java.getConstructor(Int::class.java, Int::class.java).newInstance(RelativeLayout.LayoutParams.MATCH_PARENT, 1).apply { (this as RelativeLayout.LayoutParams).topMargin = dividerMargin })

        // The scroll area holds, in order, the carousel, the optional variants, the optional
        // description and the spacer.
        rootLayout.addView(scrollView, ViewGroup.LayoutParams::class.java.getConstructor(Int::class.java, Int::class.java).newInstance(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
        scrollView.addView(scrollContent, ViewGroup.LayoutParams::class.java.getConstructor(Int::class.java, Int::class.java).newInstance(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
        scrollContent.addView(carousel, LinearLayout.LayoutParams::class.java.getConstructor(Int::class.java, Int::class.java).newInstance(RelativeLayout.LayoutParams.MATCH_PARENT, carouselHeight).apply {
            (this as LinearLayout.LayoutParams).topMargin = carouselVerticalMargin
            bottomMargin = carouselVerticalMargin
        })

        // A null product or an empty variant list skips both the separator and the selector.
        if (product?.variants?.isNotEmpty() == true) {
            scrollContent.addView(View(scrollContent.context).apply { setBackgroundColor(Color.parseColor("#EEEEEE")) }, ViewGroup.LayoutParams::class.java.getConstructor(Int::class.java, Int::class.java).newInstance(RelativeLayout.LayoutParams.MATCH_PARENT, 1))
            scrollContent.addView(variantSelector, LinearLayout.LayoutParams::class.java.getConstructor(Int::class.java, Int::class.java).newInstance(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply { (this as LinearLayout.LayoutParams).gravity = Gravity.CENTER })
        }

        // The label and description are added only for a non-null, non-blank description.
        if (product?.desc.isNullOrBlank().not()) {
            scrollContent.addView(labelView, RelativeLayout.LayoutParams::class.java.getConstructor(Int::class.java, Int::class.java).newInstance(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                (this as RelativeLayout.LayoutParams).marginStart = labelHorizontalMargin
                marginEnd = labelHorizontalMargin
                topMargin = labelVerticalMargin * 2
            })
            scrollContent.addView(descView, RelativeLayout.LayoutParams::class.java.getConstructor(Int::class.java, Int::class.java).newInstance(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                (this as RelativeLayout.LayoutParams).marginStart = labelHorizontalMargin
                marginEnd = labelHorizontalMargin
                topMargin = labelVerticalMargin
            })
        }
        scrollContent.addView(View(scrollContent.context), ViewGroup.LayoutParams::class.java.getConstructor(Int::class.java, Int::class.java).newInstance(RelativeLayout.LayoutParams.MATCH_PARENT, bottomSpacerHeight))

        // A null product leaves the carousel with an empty list.
        carousel.setup(product?.imageUrls ?: emptyList())

        // In the 1080 px example: 51 * 0.85 = 43.35 px.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (labelTextSize * 0.85).toFloat())
        labelView.typeface = styleConfig?.typeface
        descView.typeface = styleConfig?.typeface
        descView.text = product?.desc
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (labelTextSize * 0.85).toFloat())

        // Runs before the rows are built, using the product's variants as the selection. With a
        // null product nothing is kept, so every product counts as available.
        updateVariantAvailability(product?.variants ?: emptyList())

        // One selector row per variant group, preselecting the product's variant of that group.
        for (group in variantGroups) {
            // The product's first variant whose name equals the name of the group's first entry.
            // An empty group or no match gives null.
            val initialItem = product?.variants?.firstOrNull { it.name == group.firstOrNull()?.name }
            // Rows get copies, so their items are separate objects from the entries of
            // variantGroups.
            val items = group.map { it.copy() }
            // With a 469 px carousel: 117.25, a row height of 146 px, a top margin of 46 px and a
            // bottom margin of 46 - 11.725, which gives 34 px.
            val itemHeight = carouselHeight * 0.25
            val variantView = VariantRowView(variantSelector.context, null, 0)
            val variantDivider = View(variantSelector.context).apply { setBackgroundColor(Color.parseColor("#EEEEEE")) }
            // Each row is recorded in variantRows, added as a child followed by its divider, and
            // shares the selector's onVariantSelection handler.
            variantSelector.variantRows.add(variantView)
            variantView.componentHeight = itemHeight.toInt()
            variantView.onVariantSelection = variantSelector.onVariantSelection
            variantSelector.addView(variantView, LinearLayout.LayoutParams::class.java.getConstructor(Int::class.java, Int::class.java).newInstance(RelativeLayout.LayoutParams.MATCH_PARENT, (itemHeight * 1.25).toInt()).apply {
                (this as LinearLayout.LayoutParams).bottomMargin = ((itemHeight * 0.4).toInt() - itemHeight * 0.1f).toInt()
                topMargin = (itemHeight * 0.4).toInt()
            })
            variantSelector.addView(variantDivider, ViewGroup.LayoutParams::class.java.getConstructor(Int::class.java, Int::class.java).newInstance(RelativeLayout.LayoutParams.MATCH_PARENT, 1))
            variantView.setup(items)
            variantView.selectedItem = initialItem
        }

        return rootLayout
    }

    override fun dismiss() {
        // Swiping or pressing back does not call this method, so those paths skip onClose.
        super.dismiss()
        onClose()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Every way the sheet goes away (close button, swipe, back) ends here.
        onDismiss.invoke()
    }
}
