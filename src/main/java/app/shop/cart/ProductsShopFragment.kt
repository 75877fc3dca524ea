/*
 * Shows shop products in a two-column grid of cards with price, discount, plan badge, rating stars
 * and one cart action on the title text. onViewCreated takes the MainShopViewModel shared through
 * the parent fragment, collects its products and cart streams, then calls loadProducts. Product
 * lists go to ProductsAdapter, and cart emissions flip each row's inCart flag through
 * updateCartState. Each bind picks a CartStatus in a fixed priority, and setButtonState sets the
 * text, colour and click action for it. One Picasso instance is built on the first image load and
 * shut down in onDestroy.
 */
package app.shop.cart

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import accounts.AccountsPagesFragment
import analytics.Analytics
import app.shop.BaseShopFragment
import app.shop.CartStatus
import app.shop.MainShopViewModel
import app.shop.SelectSizeBottomView
import app.shop.details.DetailsProductShopFragment
import app.userstatus.UserStatusListFragment
import app.util2.formatAmountSmart
import app.util2.getColorStateListCompat as getColorStateList
import app.util2.prependApiUrl
import com.lanrevex.R
import com.lanrevex.databinding.FragmentProductsShopBinding
import app.ui.binding.SummaryCardBinding
import com.lanrevex.model.shop.Products
import com.lanrevex.model.shop.ProductsCart
import com.lanrevex.model.shop.SelectProduct
import com.squareup.picasso.Picasso
import java.util.Locale

/**
 * Also acts as SelectSizeBottomView, so a size chosen there comes back through onSizeSelected.
 */
class ProductsShopFragment : BaseShopFragment<ProductsShopViewModel, FragmentProductsShopBinding>(
    ProductsShopViewModel::class,
    FragmentProductsShopBinding::inflate
), SelectSizeBottomView {

    /**
     * Holds a copy of the last product list from parentViewModel, cleared and refilled on every
     * emission.
     */
    val products = arrayListOf<Products>()
    val adapter = ProductsAdapter()
    /**
     * Built by the first bind that loads an image and then shared by all rows; onDestroy shuts it
     * down and clears it, so a later bind would build a new one.
     */
    private var picasso: Picasso? = null

    /**
     * Flags are changed in place on the same objects the adapter already holds, so submitList and
     * DiffUtil would see no change. The rows are refreshed with notifyDataSetChanged instead.
     */
    fun updateCartState(cart: ProductsCart) {
        // Each product in the adapter's current list is marked inCart if any cart good has the
        // same id. For example, cart goods with id 5 and a list with ids 3 and 5 give 3 false and
        // 5 true. A list submitted after this keeps its own flags until the cart emits again.
        if (cart.goods.count() > 0) {
            adapter.currentList.forEach { product ->
                val sameProduct = cart.goods.firstOrNull { product.id == it.good.id }
                product.inCart = sameProduct != null
            }
            // Rebinds every row so bind recomputes the button state from the new flags.
            adapter.notifyDataSetChanged()
        } else {
            // An empty cart clears the flag on every row.
            adapter.currentList.forEach { productShortInfo -> productShortInfo.inCart = false }
            adapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("ProdFragm", "onViewCreated")
        // requireParentFragment throws if this fragment has no parent; the view model is scoped to
        // that parent, so fragments under the same parent share one instance.
        val shopPagerFragment = requireParentFragment()
        // Must be set before the collectors run and before any row binds, since both read this
        // lateinit property.
        parentViewModel = ViewModelProvider(shopPagerFragment).get(
            MainShopViewModel::class.java
        )
        with(binding) {
            // Two cards per row.
            itemsRecyclerView.layoutManager = GridLayoutManager(context, 2)
            itemsRecyclerView.adapter = adapter
            itemsRecyclerView.addItemDecoration(
                ItemSpacingDecoration(requireContext())
            )
        }
        with(parentViewModel) {
            // Each emission replaces the local copy and hands the list to the adapter, which diffs
            // it with PRODUCT_DIFF_CALLBACK.
            collect(products) {
                this@ProductsShopFragment.products.clear()
                this@ProductsShopFragment.products.addAll(it)
                adapter.submitList(it)
            }
            // Every cart emission refreshes the inCart flags and rebinds the rows.
            collect(cart) {
                updateCartState(it)
            }
            // Called only after both collectors are registered.
            loadProducts()
        }
    }

    override fun onSizeSelected(selectedProduct: SelectProduct) {
        // Forwards the product and size chosen in the bottom view straight to the shared cart.
        parentViewModel.addToCart(selectedProduct)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Logs the view event each time the page becomes visible, so switching back and forth logs
        // it again.
        if (isVisibleToUser) {
            Analytics.logEvent("af_content_view", mapOf("af_content_type" to "shop_products"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        picasso?.shutdown()
        picasso = null
    }

    /**
     * Inner class, so rows can reach the fragment's picasso, parentViewModel, getString and
     * openWithTransition.
     */
    inner class ProductsAdapter : ListAdapter<Products, ProductsAdapter.ProductViewHolder>(
        PRODUCT_DIFF_CALLBACK
    ) {
        inner class ProductViewHolder(val binding: SummaryCardBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(item: Products) {
                // The badge shows when either plan flag is true; null counts as false.
                binding.badgeImage.visibility =
                    if (item.needActivatePlan != true && item.needHigherPlan != true) View.GONE else View.VISIBLE
                // For plan-restricted items, the bottom tint follows the label by exact,
                // case-sensitive match, so "gold" falls to defaultColor.
                if (item.needPlan == true) {
                    binding.detailText4.text = item.minUserPlanLabel
                    binding.secondaryCard.visibility = View.VISIBLE
                    binding.bottomContainer.backgroundTintList =
                        getColorStateList(when (item.minUserPlanLabel) {
                                "Gold" -> R.color.goldColor
                                "Platinum" -> R.color.platinumColor
                                "Silver" -> R.color.silverColor
                                "Bronze" -> R.color.bronzeColor
                                else -> R.color.defaultColor
                            }
                        )
                } else {
                    binding.secondaryCard.visibility = View.GONE
                }
                binding.detailText1.text = item.shopTitle
                // Default title and colour; setButtonState at the end of bind overwrites them for
                // the chosen status.
                binding.titleText.text = getString(R.string.lots_select)
                binding.titleText.setTextColor(
                    getColorStateList(R.color.defaultColor
                    )
                )
                // The discount layout needs both isDiscounted true and a non-null regularPrice.
                // For regularPrice 100.0, price 80.0 and discountPercent 20, detailText3 shows
                // 100.0 struck through, labelText shows 80.0 and valueText shows "-20%", each
                // price formatted and followed by the currency string.
                if (item.isDiscounted == true && item.regularPrice != null) {
                    binding.detailText3.text =
                        (item.regularPrice ?: 0.0).formatAmountSmart() + " " + getString(
                            R.string.currency
                        )
                    binding.labelText.text =
                        (item.price ?: 0.0).formatAmountSmart() + " " + getString(R.string.currency)
                    binding.detailText3.paintFlags =
                        binding.detailText3.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    binding.valueText.text = "-${item.discountPercent}%"
                    // valueText is filled even when discountPercent is null; the container that
                    // holds it is hidden in that case.
                    binding.topContainer.visibility =
                        if (item.discountPercent != null) View.VISIBLE else View.GONE

                    binding.leftLayout.visibility = View.VISIBLE
                    binding.middleLayout.visibility = View.GONE
                } else {
                    // Without a discount, only the plain price shows; a null price is shown as 0.
                    binding.detailText2.text =
                        (item.price ?: 0.0).formatAmountSmart() + " " + getString(R.string.currency)
                    binding.leftLayout.visibility = View.GONE
                    binding.middleLayout.visibility = View.VISIBLE
                }

                // The name comes from the row position and is passed both to the details fragment
                // and to openWithTransition, so the image can act as a shared element.
                binding.iconImage.transitionName = "translation$adapterPosition"
                binding.iconImage.setOnClickListener {
                    val detailsFragment = DetailsProductShopFragment.newInstance(
                        binding.iconImage.transitionName, item
                    )
                    openWithTransition(
                        detailsFragment,
                        DetailsProductShopFragment::class.java.simpleName,
                        binding.iconImage,
                        binding.iconImage.transitionName
                    )
                }

                (picasso ?: Picasso.Builder(binding.iconImage.context).build().also { picasso = it })
                    .load(
                        item.mainImage?.detailsImage
                            ?.prependApiUrl()
                    )
                    .into(binding.iconImage)

                val rating = item.rating
                // Every child of rightLayout is cast to ImageView. Star i is full only when rating
                // > i and rating > 3, so a rating of 3 or less shows all stars empty; with five
                // stars, a rating of 4 fills stars 0 to 3.
                for (i in 0 until binding.rightLayout.childCount) {
                    if (rating != null && rating > i && rating > 3) {
                        (binding.rightLayout.getChildAt(i) as ImageView).setImageResource(
                            R.drawable.ic_star_full
                        )
                    } else {
                        (binding.rightLayout.getChildAt(i) as ImageView).setImageResource(
                            R.drawable.ic_star_empty
                        )
                    }
                }
                //update button
                if (item.inCart) {
                    // Priority: inCart, then isOrdered, needActivatePlan, needHigherPlan, then the
                    // balance check.
                    setButtonState(CartStatus.IN_CART, item)
                } else {
                    if (item.isOrdered == true) {
                        setButtonState(CartStatus.ALREADY_ORDERED, item)
                    } else if (item.needActivatePlan == true) {
                        setButtonState(CartStatus.NEED_ACTIVATE_PLAN, item)
                    } else if (item.needHigherPlan == true) {
                        setButtonState(CartStatus.NEED_HIGHER_PLAN, item)
                    } else {
                        // NO_LOTS when the price exceeds the cart balance: price 120 and balance
                        // 100 give 20 > 0. An equal or null value falls to START. The balance is
                        // read at bind time, so it is refreshed only when rows rebind.
                        val spent = item.price
                        val cartBalance = parentViewModel.cart.value.userBalance
                        if (spent != null && cartBalance != null && (spent - cartBalance.toDouble()) > 0) {
                            setButtonState(CartStatus.NO_LOTS, item)
                        } else {
                            setButtonState(CartStatus.START, item)
                        }
                    }
                }
            }


            /**
             * Sets title text, colour and click action for one status. The listed branches replace
             * the listener, so a recycled row does not keep the previous item's action. Any other
             * status leaves the title as bind set it.
             */
            fun setButtonState(status: CartStatus, item: Products) {
                when (status) {
                    CartStatus.NEED_HIGHER_PLAN, CartStatus.NEED_ACTIVATE_PLAN -> {
                        // The plan label's first character is title-cased with the default locale
                        // before formatting, so "gold" becomes "Gold".
                        binding.titleText.text =
                            String.format(
                                getString(R.string.need_plan_template),
                                item.minUserPlanLabel?.replaceFirstChar {
                                    if (it.isLowerCase()) it.titlecase(
                                        Locale.getDefault()
                                    ) else it.toString()
                                }
                            )
                        binding.titleText.setTextColor(
                            getColorStateList(R.color.defaultColor
                            )
                        )
                        // Opens the user status list, reusing the row image as the transition
                        // view.
                        binding.titleText.setOnClickListener {
                            val userStatusFragment = UserStatusListFragment.newInstance()
                            openWithTransition(
                                userStatusFragment,
                                UserStatusListFragment::class.java.simpleName,
                                binding.iconImage,
                                binding.iconImage.transitionName
                            )
                        }
                    }

                    CartStatus.NO_LOTS -> {
                        binding.titleText.text = getString(R.string.no_lots)
                        binding.titleText.setTextColor(
                            getColorStateList(R.color.defaultColor
                            )
                        )
                        // Opens the accounts pages, where the user is sent when the price exceeds
                        // the balance.
                        binding.titleText.setOnClickListener {
                            openWithTransition(
                                AccountsPagesFragment(),
                                AccountsPagesFragment::class.java.simpleName,
                                binding.iconImage,
                                binding.iconImage.transitionName
                            )
                        }
                    }

                    CartStatus.ALREADY_ORDERED -> {
                        binding.titleText.text = getString(R.string.already_ordered)
                        binding.titleText.setTextColor(
                            getColorStateList(R.color.orderedColor
                            )
                        )
                        // Ordered items get no title action, and any listener left from an earlier
                        // bind is removed.
                        binding.titleText.setOnClickListener(null)
                    }

                    CartStatus.START -> {
                        binding.titleText.text = getString(R.string.lots_select)
                        binding.titleText.setTextColor(
                            getColorStateList(R.color.defaultColor
                            )
                        )
                        binding.titleText.setOnClickListener {
                            // The range check only means the list is non-empty. Items with
                            // variants open the details screen; items without are added directly
                            // with just their id and title.
                            if (item.variants.size in 1..Int.MAX_VALUE) {
                                val detailsFragment = DetailsProductShopFragment.newInstance(
                                    binding.iconImage.transitionName, item
                                )
                                openWithTransition(
                                    detailsFragment,
                                    DetailsProductShopFragment::class.java.simpleName,
                                    binding.iconImage,
                                    binding.iconImage.transitionName
                                )
                            } else {
                                val selectProduct = SelectProduct()
                                selectProduct.goodId = item.id
                                selectProduct.name = item.shopTitle.toString()
                                parentViewModel.addToCart(selectProduct)
                            }
                        }
                    }

                    CartStatus.IN_CART -> {
                        binding.titleText.text = getString(R.string.in_cart)
                        binding.titleText.setTextColor(
                            getColorStateList(R.color.defaultColor
                            )
                        )
                        // Tapping again removes the item from the cart by id.
                        binding.titleText.setOnClickListener {
                            parentViewModel.removeFromCart(
                                productId = item.id
                            )
                        }
                    }
                    else -> {

                    }
                }
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself.
            val binding = SummaryCardBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )

            return ProductViewHolder(binding)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            getItem(position)?.let {
                (holder.itemView as ViewGroup).clipChildren = false
                holder.bind(it)
            }
        }
    }

    companion object {
        /**
         * Both checks use equals, so an item counts as the same only when all fields compare
         * equal. Flags changed in place on shared objects therefore look unchanged, which is why
         * updateCartState notifies directly.
         */
        private val PRODUCT_DIFF_CALLBACK = object : DiffUtil.ItemCallback<Products>() {
            override fun areContentsTheSame(oldItem: Products, newItem: Products): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: Products, newItem: Products): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Set in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var parentViewModel : MainShopViewModel
}
