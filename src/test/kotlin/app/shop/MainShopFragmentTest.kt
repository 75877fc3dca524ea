/*
 * Drives the side menu's prize shop end to end against the test backend: listing, product details,
 * size guide, cart, checkout with shipping, refusal and delivery confirmation. openShop signs in,
 * optionally records traded lots on the real account, then starts the app and opens the shop.
 * Every backend change a screen should see happens in its setUp callback before start, or is
 * followed by loadCart. Pager pages 1 and 2 are the history and the cart tabs. openCartWith and
 * openDeliveryConfirmation build on openShop for the cart and history tests.
 */
package app.shop

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.shop.cart.CartShopFragment
import app.shop.cart.DeliveryConfirmDialog
import app.shop.cart.HistoryShopFragment
import app.shop.cart.ProductsShopFragment
import app.shop.details.DetailsProductShopFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lanrevex.R
import com.lanrevex.databinding.FragmentShippingAddressShopBinding
import com.lanrevex.model.platform.data.OtrDirection
import com.lanrevex.screens.AppActivityImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Backend
import server.Market
import shop.confirm.ConfirmShopFragment
import shop.confirm.ShippingAddressFragment
import testsupport.StandInApp
import testsupport.laidOut
import testsupport.all
import testsupport.shown
import testsupport.snackbarText
import testsupport.tap

/** The Trade & Win shop from the side menu: prizes bought with the lots traded on real accounts. */
@RunWith(RobolectricTestRunner::class)
class MainShopFragmentTest {

    /**
     * Provides the backend, the market, sign-in and idleUntil, which polls a condition while
     * letting the main looper run.
     */
    @get:Rule
    val app = StandInApp()

    /**
     * Set by openShop, so any test must call it before reading these fields.
     */
    private lateinit var user: Backend.User
    private lateinit var main: AppActivityImpl

    /** Signs in with the lots given traded on the real account, and opens the shop. */
    private fun openShop(lots: Double, setUp: () -> Unit = {}) {
        user = app.signedIn()
        // Runs after sign-in so it can use `user`, and before the app starts so the shop loads
        // what it adds.
        setUp()
        // With zero lots no trade is made, which leaves the user with no lots to spend.
        if (lots > 0) {
            // The single real account gets 10,000.00 in cents before trading.
            val real = app.backend.accountsOf(user).single { !it.isDemo }.apply { balanceInCents = 10_000_00 }
            // Opening and at once closing a position of lots × Market.LOT is how the traded lots
            // get recorded.
            app.server.market.closePosition(real, app.server.market.openPosition(real, "EURUSD", OtrDirection.BUY, lots * Market.LOT, 0.0, 0.0).id)
        }
        main = app.start()
        main.selectMenuItem(R.id.nav_shop)
    }

    @Test
    fun theShopListsThePrizes() {
        openShop(0.0)
        // The list is complete once it holds as many products as the backend's prize list.
        assertTrue(app.idleUntil { main.shown<ProductsShopFragment>()?.adapter?.itemCount == Backend.PRIZES.size })
        // Prizes appear in the backend's order, under the same titles.
        assertEquals(Backend.PRIZES.map { it.title }, main.shown<ProductsShopFragment>()!!.products.map { it.shopTitle })
    }

    @Test
    fun aPrizeTheLotsCoverGoesIntoTheCart() {
        openShop(2.0)
        // Also waits for the user's balance in the cart state, since the card's action is checked
        // only after that loads.
        assertTrue(app.idleUntil { main.shown<ProductsShopFragment>()?.adapter?.itemCount == Backend.PRIZES.size && main.shown<MainShopFragment>()!!.viewModel.cart.value.userBalance != null })
        // Looked up afresh on each call because the holder at position 0 can change as the list
        // rebinds.
        val card = { (main.shown<ProductsShopFragment>()!!.binding.itemsRecyclerView.findViewHolderForAdapterPosition(0) as? ProductsShopFragment.ProductsAdapter.ProductViewHolder)?.binding }
        assertTrue(app.idleUntil { card()?.titleText?.text?.toString() == "Select" })
        // The card reads: the prize's name, its points and the action, one under another
        val (name, points, action) = listOf(card()!!.detailText1, card()!!.detailText2, card()!!.titleText).map { IntArray(2).apply(it::getLocationInWindow)[1] to it.height }
        // Each view's top plus its height must not pass the next view's top: name above points
        // above action.
        assertTrue(name.first + name.second <= points.first && points.first + points.second <= action.first)
        tap(card()!!.titleText, "Select")
        // The backend must hold exactly the first prize in this user's cart.
        assertTrue(app.idleUntil { synchronized(app.backend) { app.backend.cartOf(user) == listOf(Backend.PRIZES[0].id) } })
        // The view model's cart must pick up the same single item.
        assertTrue(app.idleUntil { main.shown<MainShopFragment>()!!.viewModel.cart.value.goods.size == 1 })
    }

    @Test
    fun aPrizeOpensItsDetailsWithOneDotAPhoto() {
        openShop(0.0)
        assertTrue(app.idleUntil { main.shown<ProductsShopFragment>()?.adapter?.itemCount == Backend.PRIZES.size })
        // The first product's photo count, to compare with the details pager below.
        val photos = main.shown<ProductsShopFragment>()!!.products[0].images!!.size
        (main.shown<ProductsShopFragment>()!!.binding.itemsRecyclerView.laidOut().findViewHolderForAdapterPosition(0) as ProductsShopFragment.ProductsAdapter.ProductViewHolder).binding.iconImage.performClick()
        assertTrue(app.idleUntil { main.shown<DetailsProductShopFragment>() != null })
        val details = main.shown<DetailsProductShopFragment>()!!.binding
        assertEquals(View.VISIBLE, details.flScrollingPagerIndicator.visibility)
        assertEquals(photos, details.vpImages.adapter!!.count)
        details.pagerIndicator.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // An indicator more than twice as wide as it is tall lays out more than one dot.
        assertTrue(details.pagerIndicator.measuredWidth > 2 * details.pagerIndicator.measuredHeight)
    }

    @Test
    fun theSizeGuideOpensAtFullHeight() {
        openShop(0.0)
        assertTrue(app.idleUntil { main.shown<ProductsShopFragment>()?.adapter?.itemCount == Backend.PRIZES.size })
        // The second prize is the product whose details screen the size guide is opened from.
        val product = main.shown<ProductsShopFragment>()!!.products[1]
        (main.shown<ProductsShopFragment>()!!.binding.itemsRecyclerView.laidOut().findViewHolderForAdapterPosition(1) as ProductsShopFragment.ProductsAdapter.ProductViewHolder).binding.iconImage.performClick()
        assertTrue(app.idleUntil { main.shown<DetailsProductShopFragment>() != null })
        // The details screen opens it as its size links do
        val guide = SizeGuideDialog.newInstance(product).also { it.show(main.shown<DetailsProductShopFragment>()!!.childFragmentManager, null) }
        // The behavior is available only once the dialog's sheet exists.
        assertTrue(app.idleUntil { guide.bottomSheetBehavior != null })
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, guide.bottomSheetBehavior!!.state)
    }

    @Test
    fun aCheckedOutCartLeavesNoPrizeMarkedInTheCart() {
        // Two prizes are in the cart before the app starts, so both are marked when the list
        // loads.
        openShop(0.0) { Backend.PRIZES.take(2).forEach { app.backend.addToCart(user, it.id) } }
        val products = { main.shown<ProductsShopFragment>()?.adapter?.currentList.orEmpty() }
        assertTrue(app.idleUntil { products().count { it.inCart } == 2 })
        // Checkout happens on the backend behind the screen's back, so the cart must be reloaded
        // to see it.
        app.backend.checkOut(user, 6.0, true)
        main.shown<MainShopFragment>()!!.viewModel.loadCart()
        assertTrue(app.idleUntil { products().none { it.inCart } })
    }

    /** The cart tab holding that one prize, its terms ticked by finger, for a user with two lots traded. */
    private fun openCartWith(prize: Int): View {
        // Two traded lots, with the given prize already in the cart before the shop opens.
        openShop(2.0) { app.backend.addToCart(user, prize) }
        assertTrue(app.idleUntil { main.shown<MainShopFragment>()?.viewModel?.cart?.value?.goods?.size == 1 })
        // Page 2 of the shop's pager is the cart.
        main.shown<MainShopFragment>()!!.binding.viewPager.currentItem = 2
        assertTrue(app.idleUntil { main.shown<CartShopFragment>() != null })
        val cart = main.shown<CartShopFragment>()!!.requireView()
        // Ticks the terms by tapping, checking the box's text on the way.
        tap(cart.findViewById<CheckBox>(R.id.list_option_check_box), "I agree to the terms and conditions")
        return cart
    }

    @Test
    fun aCheckedOutCartShipsToTheAddressGivenOnceConfirmed() {
        val cart = openCartWith(Backend.PRIZES[0].id)
        // The row shows the prize's whole name
        val name = cart.findViewById<TextView>(R.id.title_text)
        // The title is at least as wide as the measured text, so it is not cut short.
        assertTrue(name.width >= name.paint.measureText("Mug"))
        assertTrue(app.idleUntil { cart.findViewById<View>(R.id.list_primary_button).isEnabled })
        // The first prize's total reads 1 point, within the 2 lots traded.
        tap(cart.findViewById(R.id.list_primary_button), "Total: 1 points")
        // The postal code field marks the shipping form as ready. Its fields are found by tag.
        assertTrue(app.idleUntil { main.shown<ShippingAddressFragment>()?.view?.findViewWithTag<EditText>("postalCode") != null })
        val shipping = main.shown<ShippingAddressFragment>()!!.requireView()
        mapOf("fullName" to "Ann Lee", "phoneNumber" to "+44 20 7946 0000", "city" to "London", "street" to "1 Main Street", "postalCode" to "SW1A 1AA")
            .forEach { (name, value) -> shipping.findViewWithTag<EditText>(name).setText(value) }
        FragmentShippingAddressShopBinding.bind(shipping).btnSubmit.performClick()
        // The confirmation screen echoes the entered name before the order is placed.
        assertTrue(app.idleUntil { main.shown<ConfirmShopFragment>()?.binding?.tvFullName?.text?.toString() == "Ann Lee" })
        main.shown<ConfirmShopFragment>()!!.binding.btnConfirm.performClick()
        // Confirming creates exactly one order holding the first prize, and stores the city given
        // as the shipping address.
        assertTrue(app.idleUntil { app.backend.shopOrders.singleOrNull()?.goods == listOf(Backend.PRIZES[0].id) })
        assertEquals("London", app.backend.shippingAddresses[user.id]!!["city"])
    }

    @Test
    fun aCartWorthMoreThanTheLotsTradedIsRefusedWithTheShopsWords() {
        // The second prize costs 5 points, more than the 2 lots traded.
        val cart = openCartWith(Backend.PRIZES[1].id)
        assertTrue(app.idleUntil { cart.findViewById<View>(R.id.list_primary_button).isEnabled })
        tap(cart.findViewById(R.id.list_primary_button), "Total: 5 points")
        // The refusal shows the backend's own message in a snackbar, and no order is created.
        assertTrue(app.idleUntil { snackbarText(cart) == "Not enough lots traded" })
        assertTrue(app.backend.shopOrders.isEmpty())
    }

    @Test
    fun aPrizeAddedAfterACheckoutShowsInTheCartWithItsTotal() {
        // Starts with two prizes in the cart and no lots traded.
        openShop(0.0) { Backend.PRIZES.take(2).forEach { app.backend.addToCart(user, it.id) } }
        assertTrue(app.idleUntil { main.shown<MainShopFragment>() != null })
        val shop = main.shown<MainShopFragment>()!!
        shop.binding.viewPager.currentItem = 2
        // Both prizes are listed before the checkout empties the cart.
        assertTrue(app.idleUntil { main.shown<CartShopFragment>()?.binding?.recyclerView?.adapter?.itemCount == 2 })
        app.backend.checkOut(user, 6.0, true)
        shop.viewModel.loadCart()
        // Waits for the emptied cart first, so that the next reload is seen to add the new prize
        // and not to keep the old ones.
        assertTrue(app.idleUntil { shop.viewModel.cart.value.goods.isEmpty() })
        app.backend.addToCart(user, Backend.PRIZES[2].id)
        shop.viewModel.loadCart()
        val cart = main.shown<CartShopFragment>()!!.binding
        // One row, with the cart's content shown rather than its empty state.
        assertTrue(app.idleUntil { cart.recyclerView.adapter!!.itemCount == 1 && cart.scrollView.isShown })
        // The total covers only the prize added after the checkout, 20 points.
        assertEquals("Total: 20 points", cart.primaryButton.text.toString())
    }

    /** Opens the history on one delivered order and taps its status, which asks to confirm the delivery. */
    private fun openDeliveryConfirmation() {
        // One prize is checked out before the app starts, so the history opens with exactly one
        // order.
        openShop(0.0) {
            app.backend.addToCart(user, Backend.PRIZES[0].id)
            app.backend.checkOut(user, 1.0, true)
        }
        assertTrue(app.idleUntil { main.shown<MainShopFragment>() != null })
        // Page 1 of the shop's pager is the order history.
        main.shown<MainShopFragment>()!!.binding.viewPager.currentItem = 1
        val orders = { main.shown<HistoryShopFragment>()?.binding?.ordersRecyclerView }
        assertTrue(app.idleUntil { orders()?.adapter?.itemCount == 1 })
        // The empty state, its Shop button with it, leaves the list
        assertFalse(main.shown<HistoryShopFragment>()!!.binding.emptyStateButton.isShown)
        (orders()!!.laidOut().findViewHolderForAdapterPosition(0) as HistoryShopFragment.HistoryOrderAdapter.HistoryOrderViewHolder).statusText.performClick()
    }

    @Test
    fun aDeliveredOrderIsConfirmedFromTheHistory() {
        openDeliveryConfirmation()
        // The dialog may sit in a nested fragment manager, so all managers are searched.
        assertTrue(app.idleUntil { all(main.supportFragmentManager).any { it is DeliveryConfirmDialog } })
        all(main.supportFragmentManager).filterIsInstance<DeliveryConfirmDialog>().first().binding.confirmButton.performClick()
        // Confirming marks the backend's only order as delivered.
        assertTrue(app.idleUntil { app.backend.shopOrders.single().delivered })
    }

    @Test
    fun aTurnedScreenClosesTheDeliveryConfirmationWithoutConfirming() {
        openDeliveryConfirmation()
        assertTrue(app.idleUntil { main.shown<DeliveryConfirmDialog>() != null })
        // The phone turns with the confirmation open: the shop comes back, the confirmation, whose order went with the old screen, does not
        main.recreate()
        // The new activity is found as the one resumed AppActivityImpl.
        val turned = { ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).filterIsInstance<AppActivityImpl>().singleOrNull() }
        assertTrue(app.idleUntil { turned()?.shown<HistoryShopFragment>() != null && turned()!!.shown<DeliveryConfirmDialog>() == null })
        // The order must still be undelivered, since the confirmation was closed without a tap.
        assertFalse(app.backend.shopOrders.single().delivered)
    }
}
