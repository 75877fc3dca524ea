/*
 * Hosts three shop pages (products, history, cart) in a ViewPager kept in step with a bottom
 * navigation bar. On view creation it installs the adapter and both listeners, subscribes to the
 * view model's cart, loading and error flows, and then asks it to load the cart. Each cart
 * emission updates the cart badge and caches the balance used in the toolbar title.
 */
package app.shop

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.view.isGone
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import analytics.Analytics
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.shop.cart.CartShopFragment
import app.shop.cart.HistoryShopFragment
import app.shop.cart.ProductsShopFragment
import app.ui.binding.FragmentShopBinding

class MainShopFragment : BaseShopFragment<MainShopViewModel, FragmentShopBinding>(
    MainShopViewModel::class,
    FragmentShopBinding::inflate
) {

    companion object {
        fun newInstance() = MainShopFragment()
    }

    /**
     * Positions 0, 1 and 2 must match the menu mapping in onNavItemSelected; getCount is fixed at
     * 3, so it equals the list size only while pages has three entries.
     */
    private class ShopPagerAdapter(manager: FragmentManager) :
        FragmentPagerAdapter(manager) {

        private val pages = arrayListOf<BaseShopFragment<*, *>>(
            ProductsShopFragment(),
            HistoryShopFragment(),
            CartShopFragment()
        )

        override fun getItem(position: Int): BaseShopFragment<*, *> = pages[position]
        override fun getCount() = 3
    }

    /**
     * Null until a cart arrives or when the cart has no balance; read by updateToolbarTitle.
     */
    private var userBalance: Double? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewPager.adapter = ShopPagerAdapter(childFragmentManager)

        binding.bottomNavigation.setOnItemSelectedListener { onNavItemSelected(binding, it) }

        // Swipes check the bottom menu item at the same index, so menu order must match page
        // order.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                binding.bottomNavigation.menu.getItem(position).isChecked = true
                updateToolbarForPage(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        collect(viewModel.cart) {
            setCartBadgeCount(it.goods.size)
            userBalance = it.userBalance?.toDouble()
            updateToolbarTitle()
        }
        collect(viewModel.loading) {
            binding.pbLoadingSpinner.isGone = !it
        }

        collect(viewModel.errorFlow) {
            handleError(it)
        }

        viewModel.loadCart()
    }

    private fun onNavItemSelected(binding: FragmentShopBinding, item: MenuItem): Boolean {
        when (item.itemId) {
            ResourceIds.menuProducts -> binding.viewPager.setCurrentItem(0, true)
            ResourceIds.menuHistory -> binding.viewPager.setCurrentItem(1, true)
            ResourceIds.menuCart -> binding.viewPager.setCurrentItem(2, true)
        }
        // Returning true shows the tapped item as selected; an unmatched id leaves the page
        // unchanged.
        return true
    }

    fun showProductsTab() {
        binding.viewPager.currentItem = 0
    }

    private fun updateToolbarTitle() {
        // Example: a null balance gives an empty string, 0.0 gives "0" rather than "0.0", and 12.5
        // gives "12.5".
        val points = when (val balance = userBalance) {
            null -> ""
            0.0 -> "0"
            else -> balance.toString()
        }
        toolbar?.setNavigationMode(false)
            ?.reset()
            ?.setTitle("${getString(ResourceIds2.shopBalance)} $points")
    }

    private fun setCartBadgeCount(counter: Int?) {
        val badge = binding.bottomNavigation.getOrCreateBadge(ResourceIds.menuCart)
        // A null or zero count hides the badge instead of showing 0.
        if (counter == null || counter == 0) {
            badge.isVisible = false
            return
        }
        badge.isVisible = true
        badge.number = counter
    }

    /**
     * Only page 0 shows the balance title.
     */
    private fun updateToolbarForPage(position: Int) {
        when (position) {
            0 -> {
                toolbar?.reset()
                updateToolbarTitle()
            }

            1 -> toolbar?.setTitle(getString(ResourceIds2.historyTitle))
                ?.setNavigationMode(false)
                ?.reset()

            2 -> toolbar?.setTitle(getString(ResourceIds2.cartTitle))
                ?.setNavigationMode(false)
                ?.reset()
        }
    }
}
