package app.order

import com.google.android.material.tabs.TabLayout
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.google.android.material.button.MaterialButton
import com.lanrevex.model.platform.data.OtrDirection
import com.lanrevex.model.platform.data.OtrPendingType
import openorder.OpenOrderDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.Market
import testsupport.StandInApp
import testsupport.Trading

/** Job 45: a pending order placed from the chart's order sheet, at the level the user drags the price tag to; job 44: a market order from its Market page. */
@RunWith(RobolectricTestRunner::class)
class CreateOrderPendingFragmentTest {

    @get:Rule
    val app = StandInApp()

    private lateinit var trading: Trading
    private lateinit var sheet: OpenOrderDialog

    /** The sheet the chart opens when the user drags its price tag a cent above the bid. */
    private fun openSheet(): Double {
        trading = Trading(app)
        val chart = trading.chart("EURUSD")
        val price = Market.roundTo(chart.viewModel.currentSymbol!!.last.bid + 0.01, 5)
        chart.onPriceScrolled(price, true)
        assertTrue(app.idleUntil { (chart.childFragmentManager.findFragmentByTag("open_order_dialog") as? OpenOrderDialog)?.view != null })
        sheet = chart.childFragmentManager.findFragmentByTag("open_order_dialog") as OpenOrderDialog
        return price
    }

    private fun submit() = (sheet.requireView() as ViewGroup).children.filterIsInstance<MaterialButton>().single()

    /** Where the view stands in the window: left, top, right, bottom. */
    private fun box(view: View) = IntArray(2).also(view::getLocationInWindow).let { intArrayOf(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    /** Taps [view] as a finger does: shown, with a size, a DOWN and an UP at its centre, inside its window. */
    private fun fingerTap(view: View) {
        val (left, top, right, bottom) = box(view)
        val (x, y) = (left + right) / 2f to (top + bottom) / 2f
        assertTrue("$view can't be reached: ${box(view).toList()}", view.isShown && right > left && bottom > top && x < view.rootView.width && y < view.rootView.height)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0)) }
    }

    @Test
    fun aSellLimitIsPlacedAtTheDraggedLevel() {
        val price = openSheet()
        // The page reads: its sides named, the sell checked; the stop loss's limit over its price, between − and +, over the profit
        val page = sheet.childFragmentManager.fragments.filterIsInstance<CreateOrderPendingFragment>().single()
        assertEquals(listOf("Buy", "Sell"), listOf(page.binding.radioFirst, page.binding.radioSecond).map { it.text.toString() })
        assertTrue(page.binding.radioSecond.isChecked)
        val form = page.limitsBinding.stopLossView.viewBinding
        assertTrue(app.idleUntil {
            val (limit, minus, field, plus, profit) = listOf(form.titleView, form.firstFrame, form.priceView, form.secondFrame, form.footerView).map(::box)
            field[0] < field[2] && limit[3] <= field[1] && minus[2] <= field[0] && field[2] <= plus[0] && field[3] <= profit[1]
        })
        assertTrue(app.idleUntil { submit().isEnabled })
        fingerTap(submit())
        assertTrue(app.idleUntil { app.server.market.pendings(trading.account).size == 1 })
        val order = app.server.market.pendings(trading.account).single()
        assertEquals(Triple(OtrDirection.SELL, OtrPendingType.LIMIT, price), Triple(order.direction, order.pendingType, order.price))
        // Accepted, the order closes the sheet
        assertTrue(app.idleUntil { sheet.isRemoving || !sheet.isAdded })
    }

    @Test
    fun aMarketOrderFromTheSheetClosesIt() {
        openSheet()
        ((sheet.requireView() as ViewGroup).getChildAt(0) as TabLayout).getTabAt(0)!!.select()
        assertTrue(app.idleUntil { submit().isEnabled })
        submit().performClick()
        assertTrue(app.idleUntil { app.server.market.positions(trading.account).size == 1 })
        assertTrue(app.idleUntil { sheet.isRemoving || !sheet.isAdded })
    }

    @Test
    fun anExpiryWithinTenMinutesIsHeldBack() {
        openSheet()
        val page = sheet.childFragmentManager.fragments.filterIsInstance<CreateOrderPendingFragment>().single()
        // Expiry switched on and left at the time the page opened
        page.expireBinding.checkBox.isChecked = true
        assertTrue(app.idleUntil { submit().isEnabled })
        submit().performClick()
        assertTrue(app.idleUntil { page.expireBinding.emailLayout.error == "Wrong date" })
        assertTrue(app.server.market.pendings(trading.account).isEmpty())
    }

    /** A step button held 40 points off the stop loss's limit stops at the limit, not past it. */
    @Test
    fun aHeldStopLossButtonStopsAtItsLimit() {
        openSheet()
        val view = sheet.childFragmentManager.fragments.filterIsInstance<CreateOrderPendingFragment>().single().limitsBinding.stopLossView
        val form = view.viewBinding
        assertTrue(app.idleUntil { form.titleView.text.isNotEmpty() })
        val limit = form.titleView.text.toString()
        view.value = limit.toDouble()
        // At the limit only the button that leads away from it is enabled; the other leads back
        val (away, back) = if (form.firstFrame.isClickable) form.firstFrame to form.secondFrame else form.secondFrame to form.firstFrame
        view.value = Market.roundTo(limit.toDouble() + (if (away == form.secondFrame) 40 else -40) * view.pointMask, view.digits)
        back.performLongClick()
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(limit, "%.${view.digits}f".format(view.value))
    }
}
