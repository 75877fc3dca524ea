/*
 * Shows one shop product passed in through the arguments: an image pager, price, discount, rating,
 * description, plan-requirement badges and a confirm button whose label and action depend on the
 * view model state. onViewCreated binds the static details once, then collects the state flow and
 * sends each of the four handled states to a setup method: NeedPlan to variant selection, PreOrder
 * to a cancel button, and Ordered or Default to the order status views. Color and size choices
 * build up in one SelectProduct instance that the color circles, size buttons and add-to-cart path
 * all share. Size buttons are existing children of a LinearLayoutCompat that are reused by index,
 * so they are reset before each refill.
 */
package app.shop.details

import app.mvvm.helper.collectFlow
import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Fade
import androidx.transition.TransitionInflater
import androidx.viewpager.widget.PagerAdapter
import app.shop.BaseShopFragment
import app.shop.MainShopViewModel
import app.shop.SizeGuideDialog
import app.shop.SelectSizeBottomView
import app.shop.cart.DeliveryConfirmDialog
import app.ui.style.AppMaterialTheme
import app.userstatus.UserStatusListFragment
import app.resources.R
import app.util2.ExponeaTracker
import app.util2.formatAmountSmart
import app.util2.getColorStateListCompat as getColorStateList
import app.util2.getStringCompat
import app.util2.prependBaseUrl
import app.util2.setRatingStars
import app.util2.showChildFragment
import analytics.Analytics
import com.google.android.material.button.MaterialButton
import com.lanrevex.databinding.FragmentDetailsProductShopBinding
import com.lanrevex.databinding.ItemImageBinding
import com.lanrevex.model.shop.Products
import com.lanrevex.model.shop.SelectProduct
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.util.Locale

class DetailsProductShopFragment :
    BaseShopFragment<ProductShopViewModel, FragmentDetailsProductShopBinding>(
        ProductShopViewModel::class,
        FragmentDetailsProductShopBinding::inflate
    ), SelectSizeBottomView {
    /**
     * Read lazily on first use, which is createViewModel or onCreate; requireArguments throws if
     * the fragment was not built through newInstance.
     */
    private val productItem: Products by lazy { requireArguments().getSerializable(PRODUCT_ITEM) as Products }
    /**
     * One mutable selection for the fragment's lifetime: showVariantSelection sets goodId, the
     * color circles and size buttons set the options, and this same instance is passed to
     * addToCart.
     */
    private val selectedProduct = SelectProduct()
    /**
     * Obtained in onViewCreated with this fragment as the owner, and used only to reload products
     * when errorFlow2 emits true.
     */
    lateinit var parentViewModel: MainShopViewModel

    /**
     * Data-class equality on name and code is what getColorVariants relies on to drop duplicates.
     */
    data class VariantColor(val name: String, val code: String)
    /**
     * Both flags start false in showVariantSelection and are set to true by the layout that gets
     * shown; the add-to-cart listener captures the same instance, so it sees those updates.
     */
    internal data class SelectRequired(
        var color: Boolean,
        var size: Boolean
    )

    /**
     * Inner so that it can use the fragment's layoutInflater and startPostponedEnterTransition; it
     * builds one page per product image.
     */
    internal inner class ImagePagerAdapter(var product: Products) : PagerAdapter() {
        override fun getCount(): Int {
            // A null image list gives an empty pager rather than an error.
            return product.images?.size ?: 0
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // instantiateItem returns the page's root view as its key, so identity with the view
            // is the match.
            return view == `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflated without attaching and then added by hand, because a PagerAdapter must add
            // the page to the container itself.
            val binding = ItemImageBinding.inflate(layoutInflater, container, false)
            // Both success and error resume the postponed enter transition, so the shared-element
            // animation goes ahead even when an image fails to load.
            Picasso.get().load(product.images?.get(position)?.detailsImage?.prependBaseUrl()).into(binding.ivImage, object :
                Callback {
                override fun onSuccess() {
                    startPostponedEnterTransition()
                }

                override fun onError(e: Exception) {
                    startPostponedEnterTransition()
                }
            })
            container.addView(binding.root)
            return binding.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The object is the root view returned by instantiateItem.
            container.removeView(`object` as View)
        }
    }

    private fun openSizeGuide(v: View) {
        val dialog = SizeGuideDialog.newInstance(productItem, guide = "guide")
        dialog.show(childFragmentManager, SizeGuideDialog::class.java.simpleName)
    }

    /**
     * Opens the same guide dialog as openSizeGuide; it is wired to the text link rather than the
     * icon.
     */
    private fun openSizeGuideFromSizes(v: View) {
        val dialog = SizeGuideDialog.newInstance(productItem, guide = "guide")
        dialog.show(childFragmentManager, SizeGuideDialog::class.java.simpleName)
    }

    /**
     * The button's visible text is the stored size value, so labels and selection values must
     * match.
     */
    private fun onSizeButtonClick(button: Button, v: View) {
        selectedProduct.selectedOptions.size = button.text.toString()
        updateSizeButtonStyles()
    }

    /**
     * Restyles every child on each change instead of tracking the previous selection; for example,
     * with S, M and L shown and M stored, only M gets the cloud_blue background.
     */
    private fun updateSizeButtonStyles() {
        val selectedSize = selectedProduct.selectedOptions.size

        for (i in 0 until binding.llcSizeToggleButtonGroup.childCount) {
            // Every child is cast to MaterialButton, so the group may hold only those.
            val btn = binding.llcSizeToggleButtonGroup.getChildAt(i) as MaterialButton
            if (selectedSize == btn.text.toString()) {
                // selected
                btn.backgroundTintList = btn.getColorStateList(R.color.cloud_blue)
                btn.setTextColor(btn.getColorStateList(R.color.white))
            } else {
                // not selected
                btn.backgroundTintList = btn.getColorStateList(R.color.south_pacific)
                btn.setTextColor(btn.getColorStateList(R.color.bonjour))
            }
        }
    }

    /**
     * Marks color as required, then renders the color circles in Compose; picking a circle stores
     * the color and rebuilds the size buttons for that color.
     */
    private fun showColorLayout(variantColors: List<VariantColor>, selectsRequired: SelectRequired) {
        binding.llContentContainer.visibility = View.VISIBLE
        binding.llColorContainer.visibility = View.VISIBLE
        selectsRequired.color = true

        // A color picked earlier stays in selectedProduct, so when this layout is shown again its
        // size list is rebuilt before the circles render.
        if (selectedProduct.selectedOptions.color != null) {
            val variantSizes = productItem.filterSizeNames(selectedProduct.selectedOptions.color)
            if (variantSizes.isNotEmpty()) {
                binding.llcSizeToggleButtonGroup.resetSizeButtons()
                showSizeLayout(selectsRequired, variantSizes)
            }
        }

        for (variant in variantColors) {
            binding.composeView.apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

                setContent {
                    AppMaterialTheme {
                        CircleContainer(variantColors) { color ->
                            selectedProduct.selectedOptions.color = color
                            val variantSizes = productItem.filterSizeNames(selectedProduct.selectedOptions.color)

                            // Only a non-empty size list resets and refills the buttons.
                            if (variantSizes.isNotEmpty()) {
                                binding.llcSizeToggleButtonGroup.resetSizeButtons()
                                showSizeLayout(selectsRequired, variantSizes)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks size as required and wires both size-guide links even when the list is empty; when the
     * list has entries, they fill the buttons in order and the first one is preselected.
     */
    private fun showSizeLayout(selectsRequired: SelectRequired, variantSizes: List<String>?) {
        binding.llContentContainer.visibility = View.VISIBLE
        binding.llSizeContainer.visibility = View.VISIBLE
        selectsRequired.size = true
        binding.ivSizeGuide.setOnClickListener { openSizeGuide(it) }
        binding.tvDetailsSizeGuide.setOnClickListener { openSizeGuideFromSizes(it) }

        if (variantSizes.isNullOrEmpty()) {
            return
        }

        // Buttons are matched to sizes by index, so the group needs at least as many children as
        // sizes; getChildAt returns null past the end and the cast then throws. Extra buttons keep
        // whatever state they had before.
        var i = 0
        for (sizeName in variantSizes) {
            val btn = binding.llcSizeToggleButtonGroup.getChildAt(i++) as Button
            btn.visibility = View.VISIBLE
            btn.text = sizeName
            btn.setOnClickListener { onSizeButtonClick(btn, it) }
        }

        // Child 0 now holds the first size, so it becomes the default; for example, sizes [M, L]
        // store "M" and highlight it.
        val btn = binding.llcSizeToggleButtonGroup.getChildAt(0) as Button
        selectedProduct.selectedOptions.size = btn.text.toString()
        updateSizeButtonStyles()
    }

    /**
     * Delivery is confirmed only when the product carries an orderId, which is converted with
     * toInt and sent along with deliveryId.
     */
    private fun showOrderDialog(view: View) {
        val dialog = DeliveryConfirmDialog(object : DeliveryConfirmDialog.ConfirmListener {
            override fun onConfirm() {
                productItem.orderId?.let { orderId ->
                    viewModel.confirmDelivery(orderId.toInt(), productItem.deliveryId)
                }
            }
        })

        showChildFragment(dialog, DeliveryConfirmDialog::class.java.simpleName)
    }

    /**
     * Opens the plan list, using the image pager as the shared transition element.
     */
    private fun showPlanDialog(view: View) {
        openWithTransition(
            UserStatusListFragment.newInstance(),
            UserStatusListFragment::class.java.simpleName,
            binding.vpImages,
            binding.vpImages.transitionName
        )
    }

    /**
     * Checks run in order: a missing required size shows the size dialog, then a missing required
     * color shows the same dialog. For example, with color=true, size=false and no color chosen,
     * nothing is added.
     */
    private fun onAddToCartClick(selectRequired: SelectRequired, view: View) {
        if (selectRequired.size && selectedProduct.selectedOptions.size.isNullOrEmpty()) {
            val dialog = SizeGuideDialog.newInstance(productItem)
            dialog.show(childFragmentManager, SizeGuideDialog::class.java.simpleName)
            return
        }

        if (!selectRequired.color || !selectedProduct.selectedOptions.color.isNullOrEmpty()) {
            viewModel.addToCart(selectedProduct)
        } else {
            val dialog = SizeGuideDialog.newInstance(productItem)
            dialog.show(childFragmentManager, SizeGuideDialog::class.java.simpleName)
        }
    }

    /**
     * Used only for products without variants, so there is no selection to check.
     */
    private fun onSimpleBuyClick(view: View) {
        viewModel.addToCart(selectedProduct)
    }

    /**
     * The pre-order button acts as a cancel and removes the product by its id.
     */
    private fun onPreOrderClick(view: View) {
        viewModel.remove(productItem.id)
    }

    /**
     * Builds the view model from productItem, which forces the lazy argument read.
     */
    override fun createViewModel(arguments: Bundle): ProductShopViewModel {
        return ProductShopViewModel(productItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // account_id is added to the event only when the product id is non-null.
        Analytics.logEvent(
            "af_content_view",
            productItem.id?.let { mapOf("af_content_type" to "shop_details", "account_id" to it) }
                ?: mapOf("af_content_type" to "shop_details")
        )

        sharedElementEnterTransition = TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
        enterTransition = Fade()
        exitTransition = Fade()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        parentViewModel = ViewModelProvider(this).get(MainShopViewModel::class.java)
        // The transition name comes from the caller so it matches the shared element in the
        // previous screen.
        binding.vpImages.transitionName = arguments?.getString(TR_NAME)
        toolbar?.setTitle(productItem.shopTitle)
        bindProductDetails()

        // Ordered and Default share one handler, which reads the current state again to tell them
        // apart.
        collectFlow(viewModel.stateFlow) {
            when {
                it is ProductUiState.NeedPlan -> updatePlanButton()

                it is ProductUiState.PreOrder -> setupPreOrderView()

                it is ProductUiState.Ordered -> updateOrderStatusViews()

                it is ProductUiState.Default -> updateOrderStatusViews()
            }
        }

        collectFlow(viewModel.loadingFlow) {
            binding.pbLoadingSpinner.visibility = if (it) View.VISIBLE else View.GONE
        }

        collectFlow(viewModel.errorFlow) {
            handleError(it)
        }

        // A true value triggers a product reload through parentViewModel.
        collectFlow(viewModel.errorFlow2) {
            if (it) {
                parentViewModel.loadProducts()
            }
        }

        // The visit event is tracked only for products that have an id.
        viewModel.product.id?.let { id ->
            ExponeaTracker.trackEvent(
                "WelvaNo.ShopperActionEvent",
                HashMap(mapOf("action" to "VISIT_GOOD_CARD_ACTION", "goodCardId" to id))
            )
        }
    }

    /**
     * Binds the parts that do not depend on the UI state, and runs once per view creation.
     */
    @SuppressLint("SetTextI18n")
    private fun bindProductDetails() {
        binding.vpImages.adapter = ImagePagerAdapter(productItem)
        val pageMargin = resources.getDimension(R.dimen.viewpager_pagemargin).toInt()

        binding.vpImages.pageMargin = pageMargin
        binding.pagerIndicator.attachToPager(binding.vpImages)
        // The page indicator is shown only when there is more than one image.
        binding.flScrollingPagerIndicator.visibility =
            if ((productItem.images?.size ?: 0) > 1) View.VISIBLE else View.GONE
        binding.llDetailsRatingBar.setRatingStars(productItem.rating)
        // A null price shows as 0.0, formatted and followed by the currency string.
        binding.tvPrice.text =
            "${(productItem.price ?: 0.0).formatAmountSmart()} ${context?.getString(R.string.r_u_b)}"

        // The old price needs both the discount flag and a non-null regularPrice.
        if (productItem.isDiscounted == true && productItem.regularPrice != null) {
            binding.llRegularPrice.visibility = View.VISIBLE
            binding.tvRegularPrice.text =
                "${(productItem.regularPrice ?: 0.0).formatAmountSmart()} ${
                    context?.getString(
                        R.string.r_u_b
                    )
                }"
            // ORing in the strike-through flag keeps the paint flags the TextView already has.
            binding.tvRegularPrice.paintFlags =
                binding.tvRegularPrice.paintFlags or
                        Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvDiscount.text = "-${productItem.discountPercent}%"
        } else {
            binding.llRegularPrice.visibility = View.GONE
        }

        binding.tvDescription.text = productItem.description.toString()

        // The lock card shows when either plan flag is set; the same condition in updatePlanButton
        // changes the button into a plan upgrade.
        if (productItem.needActivatePlan == true || productItem.needHigherPlan == true) {

            binding.cvUserPlanLock.visibility = View.VISIBLE
            binding.tvUserPlanNeededInfo.visibility = View.VISIBLE
            binding.tvUserPlanNeededInfo.text =
                String.format(
                    getString(R.string.Your_current_plan_is_not_eligible_for_this_product),
                    productItem.minUserPlanLabel
                )
        }

        if (productItem.needPlan == true) {
            binding.tvUserPlan.text = productItem.minUserPlanLabel
            binding.cvUserPlan.visibility = View.VISIBLE

            // Labels are matched exactly and case-sensitively; "Platinum" uses
            // premium_plan_premium and any other label falls back to cloud_blue.
            val colorId = when (productItem.minUserPlanLabel) {
                "Bronze" -> {
                    R.color.premium_plan_bronze
                }
                "Silver" -> {
                    R.color.premium_plan_silver
                }
                "Gold" -> {
                    R.color.premium_plan_gold
                }
                "Platinum" -> {
                    R.color.premium_plan_premium
                }
                else -> {
                    R.color.cloud_blue
                }
            }

            binding.viewPlanBadge.backgroundTintList = getColorStateList(colorId)
        }
    }

    /**
     * Default offers "mark as received" with the delivery confirm dialog, and any other state
     * shows the ordered container; size and price are hidden in both cases.
     */
    private fun updateOrderStatusViews() {
        when (viewModel.stateFlow.value) {
            ProductUiState.Default -> {
                binding.flDetailsConfirm.visibility = View.VISIBLE
                binding.llIsOrderedContainer.visibility = View.GONE
                binding.llContentContainer.visibility = View.GONE
                binding.btnConfirm.text = getStringCompat(R.string.mark_as_received)
                binding.btnConfirm.setOnClickListener { showOrderDialog(it) }
            }

            else -> {
                binding.flDetailsConfirm.visibility = View.GONE
                binding.llIsOrderedContainer.visibility = View.VISIBLE
            }
        }

        binding.llSizeContainer.visibility = View.GONE
        binding.llPrice.visibility = View.GONE
    }

    /**
     * Changes the confirm button into a red cancel button that calls onPreOrderClick; the size
     * guide link is shown only when the product has a size option.
     */
    private fun setupPreOrderView() {
        binding.llContentContainer.visibility = View.GONE
        binding.tvDetailsSizeGuide.visibility = if (productItem.sizeOption != null ) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.btnConfirm.apply {
            setOnClickListener { onPreOrderClick(it) }
            text = this@DetailsProductShopFragment.resources.getString(R.string.cancel)
            backgroundTintList = this@DetailsProductShopFragment.getColorStateList(R.color.amaranth)
            setTextColor(this@DetailsProductShopFragment.getColorStateList(R.color.smoke))
        }
    }

    /**
     * Resets the button colors first, since setupPreOrderView may have changed them, then builds
     * the selection UI and finally sets the text.
     */
    private fun updatePlanButton() {
        binding.btnConfirm.backgroundTintList = getColorStateList(R.color.confirm_button_background)
        binding.btnConfirm.setTextColor(getColorStateList(R.color.confirm_button_text))

        binding.llContentContainer.visibility = View.VISIBLE

        // If no variants (size/color) available
        if (productItem.sizeOption == null && productItem.colorOption == null) {

            showNoVariantSelection()

        } else {
            // Variants available (color and/or size)
            showVariantSelection()
        }

        // Update button text and listener
        if (productItem.needActivatePlan == true || productItem.needHigherPlan == true) {
            // User needs to upgrade plan
            binding.btnConfirm.text = String.format(
                getString(R.string.Upgrade_plan_name_to_skip_to_payment),
                productItem.minUserPlanLabel?.replaceFirstChar {
                    // Capitalizes only the first letter, so "gold" becomes "Gold".
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                }
            )
            binding.btnConfirm.setOnClickListener { showPlanDialog(it) }
        } else {
            // Use regular resource string
            binding.btnConfirm.text = resources.getString(R.string.buy_on_credit)
        }
    }

    /**
     * Creates a new SelectRequired on each call and captures it in the button listener. Colors
     * take priority: the size layout is shown directly only when there are no colors, and
     * otherwise it appears through the color path.
     */
    private fun showVariantSelection() {
        selectedProduct.goodId = productItem.id
        val variantColors = getColorVariants(productItem)
        val variantSizes = productItem.filterSizeNames()

        // Everything is hidden first; the show methods make the needed containers visible again.
        binding.llSizeContainer.visibility = View.GONE
        binding.llColorContainer.visibility = View.GONE
        binding.llContentContainer.visibility = View.GONE

        // on select color and size should be required
        val selectsRequired = SelectRequired(false, false)

        if (variantColors.isNotEmpty()) {
            showColorLayout(variantColors, selectsRequired)
        } else if (variantSizes.isNotEmpty()) {
            showSizeLayout(selectsRequired, variantSizes)
        }

        binding.btnConfirm.setOnClickListener { onAddToCartClick(selectsRequired, it) }
    }

    /**
     * With no variants there are no flags to check, so the button adds the product straight to the
     * cart.
     */
    private fun showNoVariantSelection() {
        selectedProduct.goodId = productItem.id
        binding.llSizeContainer.visibility = View.GONE
        binding.llColorContainer.visibility = View.GONE
        binding.llContentContainer.visibility = View.GONE
        binding.btnConfirm.setOnClickListener { onSimpleBuyClick(it) }
    }

    /**
     * Adds the selection handed in by the caller, not this fragment's selectedProduct.
     */
    override fun onSizeSelected(selectedProduct: SelectProduct) {
        viewModel.addToCart(selectedProduct)
    }

    /**
     * Keeps distinct colors in the order they first appear, with null name or code stored as empty
     * strings; for example, red/S, red/M, blue/S gives [red, blue].
     */
    private fun getColorVariants(productItem: Products): List<VariantColor> {
        val variants = mutableListOf<VariantColor>()

        productItem.variants.forEach { variant ->
            variant.color?.let {
                val color = VariantColor(it.name.orEmpty(), it.code.orEmpty())
                if (!variants.contains(color)) {
                    variants.add(color)
                }
            }
        }

        return variants
    }

    /**
     * Returns distinct size names in the order they first appear; with a color, only variants
     * whose color name equals it count. For example, red/S, blue/M, red/M with "red" gives [S, M].
     */
    fun Products.filterSizeNames(color: String? = null): List<String> {
        val sizes = mutableListOf<String>()

        this.variants.forEach { variant ->
            variant.size?.let { size ->
                val sizeName = size.name ?: return@let
                // Sizes are skipped only when already added, so one that first appears on another
                // color can still be added later.
                if (sizes.contains(sizeName)) return@let

                if (color != null) {
                    // when color is provided, return sizes filter by color
                    val currentColor = variant.color ?: return@let
                    val currentColorName = currentColor.name ?: return@let
                    if (currentColorName == color) {
                        sizes.add(sizeName)
                    }
                } else {
                    sizes.add(sizeName)
                }
            }
        }

        return sizes
    }

    /**
     * Clears every button only when the first product option has sizeOption set; otherwise the
     * buttons are left as they were.
     */
    private fun LinearLayoutCompat.resetSizeButtons() {
        if (productItem.options?.get(0)?.sizeOption == true) {
            for (i in 0 until childCount) {
                val button = getChildAt(i) as Button
                button.visibility = View.GONE
                button.text = ""
                button.setOnClickListener(null)
            }
        }
    }

    /**
     * newInstance stores the transition name and the product under these keys; onViewCreated and
     * productItem read them back.
     */
    companion object {
        private const val PRODUCT_ITEM = "product"
        private const val TR_NAME = "transitionName"

        fun newInstance(transitionName: String, product: Products) = DetailsProductShopFragment().apply {
            arguments = Bundle().apply {
                putString(TR_NAME, transitionName)
                putSerializable(PRODUCT_ITEM, product)
            }
        }
    }
}
