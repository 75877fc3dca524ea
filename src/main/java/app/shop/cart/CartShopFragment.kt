/*
 * Shows the shopping cart as a list of rows with a running total on the primary button, and swaps
 * to an empty-state view when the cart has no goods. The cart lives in the parent fragment's
 * MainShopViewModel, so each cart emission recomputes the total and either prunes or replaces the
 * adapter's rows. Removing a row goes through that parent model. Checkout and the option checkbox
 * go through this fragment's own CartShopViewModel, whose events flow opens the shipping address
 * screen when it emits true. parentViewModel must be assigned in onViewCreated before the cart
 * collector or any total update runs.
 */
package app.shop.cart

import app.mvvm.helper.collectFlow
import analytics.Analytics
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ProfileView
import app.resources2.R
import app.shop.BaseShopFragment
import app.shop.MainShopFragment
import app.shop.MainShopViewModel
import app.ui.binding.ItemCartProductBinding
import app.ui.binding.ListScreenBinding3
import app.util2.formatAmountSmart
import app.util2.prependApiUrl
import app.util2.setLinkifiedText
import app.util2.setRatingStars
import com.lanrevex.model.shop.Good
import com.lanrevex.model.shop.Products
import com.squareup.picasso.Picasso
import shop.confirm.ShippingAddressFragment

class CartShopFragment :
    BaseShopFragment<CartShopViewModel, ListScreenBinding3>(
        CartShopViewModel::class,
        ListScreenBinding3::inflate,
    ) {
    /**
     * Assigned in onViewCreated through ViewModelProvider on the parent fragment, so the cart is
     * read from the parent's MainShopViewModel rather than from this fragment's own model; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var parentViewModel: MainShopViewModel
    private fun updateCartVisibility() =
        binding.apply {
            // Reads the cart's current value at call time rather than taking a cart argument; an
            // empty goods list shows containerFrame and hides scrollView, and any other list does
            // the reverse.
            val cart = parentViewModel.cart.value
            if (cart.goods.isEmpty()) {
                containerFrame.visibility = View.VISIBLE
                scrollView.visibility = View.GONE
            } else {
                containerFrame.visibility = View.GONE
                scrollView.visibility = View.VISIBLE
            }
        }

    @SuppressLint("SetTextI18n")
    private fun updateTotalPrice() =
        binding.run {
            val cart = parentViewModel.cart.value
            val totalPrice =
                cart.goods.sumOf {
                    it.good.price ?: 0.0
                }
            primaryButton.text =
                "${
                    getString(R.string.total_label)
                }: ${totalPrice.formatAmountSmart()} ${getString(R.string.currency_label)}"
        }

    @Suppress("UNUSED_PARAMETER")
    private fun onShopButtonClick(view: View) {
        (parentFragment as? MainShopFragment)?.showProductsTab()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onConfirmClick(
        viewModel: CartShopViewModel,
        view: View,
    ) {
        // The outcome comes back through eventsStateFlow, which onViewCreated collects.
        viewModel.checkOut()
    }

    inner class CartAdapter : RecyclerView.Adapter<CartAdapter.CartItemViewHolder>() {
        /**
         * Rows are backed by this list; setProducts copies the given goods into it instead of
         * keeping the caller's list.
         */
        private val goods = arrayListOf<Good>()

        fun setProducts(newProducts: ArrayList<Good>) {
            goods.clear()
            goods.addAll(newProducts)
            notifyDataSetChanged()
        }

        // Drops the goods that are no longer in newProducts.
        fun removeProducts(newProducts: ArrayList<Good>) {
            // Builds the set of current rows missing from newProducts, compared with Good
            // equality, then removes those rows. With rows A, B, C and a new list A, C, diff is B
            // and A, C remain. Goods present only in newProducts are not added.
            val diff = arrayListOf<Good>().also { it.addAll(goods) }
            diff.removeAll(newProducts.toList())
            goods.removeAll(diff.toList())
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): CartItemViewHolder {
            val binding =
                ItemCartProductBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false,
                )
            return CartItemViewHolder(binding)
        }

        override fun onBindViewHolder(
            holder: CartItemViewHolder,
            position: Int,
        ) {
            val product = goods[position]
            holder.bind(product)
        }

        override fun getItemCount(): Int = goods.size

        inner class CartItemViewHolder(private val binding: ItemCartProductBinding) : RecyclerView.ViewHolder(binding.root) {
            @Suppress("UNUSED_PARAMETER")
            private fun onRemoveClick(
                good: Products,
                view: View,
            ) {
                parentViewModel.removeFromCart(good.id)
            }

            fun bind(selectedGood: Good) {
                binding.apply {
                    // ViewHolders are recycled, so the optional boxes are hidden first; otherwise
                    // a row could keep the previous good's color or size.
                    llColorContainer.visibility = View.GONE
                    llSizeContainer.visibility = View.GONE
                    llSelectedVariant.visibility = View.GONE

                    val good = selectedGood.good

                    if (selectedGood.selectedOptions != null) {
                        llSelectedVariant.visibility = View.VISIBLE
                        // Only the variant whose goodId equals selectedGoodId fills the color and
                        // size. If none matches, the variant box stays visible with both sub-boxes
                        // hidden.
                        for (variant in good.variants) {
                            if (variant.goodId != selectedGood.selectedGoodId) continue
                            val varColor = variant.color
                            if (varColor != null) {
                                llColorContainer.visibility = View.VISIBLE
                                // Color.parseColor throws IllegalArgumentException for a code it
                                // cannot parse.
                                colorView.setBackgroundColor(Color.parseColor(varColor.code))
                            }
                            val size = variant.size
                            if (size != null) {
                                llSizeContainer.visibility = View.VISIBLE
                                sizeText.text = size.name
                            }
                        }
                    }

                    titleText.text = good.shopTitle
                    priceText.text =
                        "${
                            (good.price ?: 0.0).formatAmountSmart()
                        } ${this@CartShopFragment.context?.getString(R.string.currency_label)}"

                    // The struck-through regular price and discount label appear only when the
                    // good is flagged as discounted and has a regular price.
                    if (good.isDiscounted == true && good.regularPrice != null) {
                        llRegularPrice.visibility = View.VISIBLE
                        regularPriceText.text =
                            "${(good.regularPrice ?: 0.0).formatAmountSmart()} ${
                                this@CartShopFragment.context?.getString(
                                    R.string.currency_label,
                                )
                            }"
                        // OR-ing keeps the paint flags already set and adds strike-through.
                        regularPriceText.paintFlags =
                            regularPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        discountText.text = "-${good.discountPercent}%"
                    } else {
                        llRegularPrice.visibility = View.GONE
                    }
                    llDetailsRatingBar.setRatingStars(good.rating)
                    // Removal goes to the parent view model by id; the row leaves the list only
                    // when the cart flow emits the smaller cart.
                    removeButton.setOnClickListener { onRemoveClick(good, it) }
                    Picasso.get().load(good.mainImage?.shopImage.prependApiUrl()).into(productImage)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = CartAdapter()
            emptyText.setLinkifiedText(getString(R.string.terms_and_conditions), 0)
            emptyText.movementMethod = LinkMovementMethod.getInstance()
            // The checkbox is bound to enabledState, and enabledStateFlow below drives whether the
            // confirm button is enabled.
            bindCheckedChange(optionCheckBox, viewModel.enabledState)

            secondaryButton.setOnClickListener { onShopButtonClick(it) }

            viewModel.apply {
                collectFlow(eventsStateFlow) {
                    if (it) {
                        // The shipping address screen opens only on a true event and only while an
                        // activity is attached.
                        baseActivity?.let { a ->
                            ProfileView.show(a, ShippingAddressFragment(), "ship")
                        }
                    }
                }
                // Inside viewModel.apply, this is the CartShopViewModel passed on to checkOut.
                primaryButton.setOnClickListener { onConfirmClick(this, it) }

                collectFlow(enabledStateFlow) {
                    primaryButton.isEnabled = it
                }
                collectFlow(errorFlow) { handleError(it) }
            }

            parentViewModel =
                ViewModelProvider(requireParentFragment()).get(
                    MainShopViewModel::class.java,
                )
            // An empty cart swaps to the empty-cart view and clears the adapter's list. A smaller
            // cart prunes the existing rows in place, and any other change replaces the whole
            // list.
            collectFlow(parentViewModel.cart) { cart ->
                updateTotalPrice()
                if (cart.goods.isEmpty()) {
                    updateCartVisibility()
                    (binding.recyclerView.adapter as CartAdapter).setProducts(cart.goods)
                } else {
                    // If the adapter holds 3 rows and the cart now has 2, the rows are pruned in
                    // place. Equal or larger sizes replace the whole list and refresh visibility.
                    // Pruning skips the visibility update because the cart is not empty in that
                    // branch.
                    if ((binding.recyclerView.adapter as CartAdapter).itemCount > cart.goods.size) {
                        (binding.recyclerView.adapter as CartAdapter).removeProducts(cart.goods)
                    } else {
                        updateCartVisibility()
                        (binding.recyclerView.adapter as CartAdapter).setProducts(cart.goods)
                    }
                }
            }
            // Sets the total once from the cart's current value, alongside the collector's
            // updates.
            updateTotalPrice()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // An analytics content-view event for the cart is logged each time the fragment becomes
        // visible to the user.
        if (isVisibleToUser) {
            Analytics.logEvent(
                "af_content_view",
                mapOf(
                    "af_content_type" to "shop_cart",
                ),
            )
        }
    }
}
