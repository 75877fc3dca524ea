package app.deals

import com.lanrevex.model.platform.data.OtrPendingType
import app.deals.ui.OpenDealViewHolder
import org.junit.After
import app.deals.ui.ClosedDealViewHolder
import app.core.Result
import app.history.HistoryOrdersFragment
import app.history.PagingUiState
import app.socket.SocketSessionManager
import app.socket.events2.Transport
import app.trading2.GetHistoryOrdersOtrRequest
import app.util2.JsonRpcResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import java.time.Duration
import java.util.concurrent.CountDownLatch
import okhttp3.WebSocket
import okio.ByteString
import org.json.JSONObject
import otr.socket.HistoryOrdersRequestService
import otr.socket.OtrSocketFacade
import server.OtrSession
import android.os.Looper
import android.view.View
import app.chart.dialog.CloseDealsMarketBottomDialog
import com.lanrevex.model.platform.data.OtrDirection
import com.lanrevex.network.api.models.trading_accounts.Platform
import com.lanrevex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StandInApp
import testsupport.laidOut
import testsupport.tap
import testsupport.Trading

/** The orders tab (job 47): the deals of the selected account, its pending orders' rows, its history; closing a position from it (job 48). */
@RunWith(RobolectricTestRunner::class)
class DealsFragmentTest {

    @get:Rule
    val app = StandInApp()

    // The orders tab keeps the page last shown for the next time it opens
    @After
    fun firstPageAgain() { DealsFragment.selectedTab = null }

    @Test
    fun pendingOrdersListAsRowsThatRead() {
        val trading = Trading(app) { account ->
            val market = app.server.market
            val ask = market.quote(market.instrument("EURUSD")).ask!!
            listOf(0.01, 0.02).forEach { market.placePending(account, "EURUSD", OtrDirection.BUY, OtrPendingType.LIMIT, 10.0, ask - it, 0.0, 0.0) }
        }
        val page = trading.ordersPage(pending = true, deals = 2)
        val list = page.binding.recyclerView.laidOut()
        // Both rows show at once; the symbol, type and lots read side by side; each button shows and names what it does
        assertTrue(list.findViewHolderForAdapterPosition(1)!!.itemView.bottom <= list.height)
        with((list.findViewHolderForAdapterPosition(0) as OpenDealViewHolder).binding) {
            assertTrue(labelFive.right <= labelTen.left && labelTen.right <= labelEleven.left && labelFive.top == labelEleven.top)
            assertEquals(listOf("Close", "Details", "Modify"), listOf(firstButton, secondButton, thirdButton).map { it.contentDescription })
            assertTrue(listOf(firstButton, secondButton, thirdButton).all { it.drawable != null })
        }
    }

    @Test
    fun theHistoryTabShowsTheClosedPositions() {
        // A slow network: the live feed's token is answered only after the user has tapped History on the loading Orders screen
        app.server.otrTokenAnswers = CountDownLatch(1)
        val trading = Trading(app) { account ->
            val market = app.server.market
            listOf("XAUUSD", "USDJPY").forEach { market.closePosition(account, market.openPosition(account, it, OtrDirection.SELL, 7.0, 0.0, 0.0).id) }
        }
        val main = trading.main
        main.binding.bottomNavigation.selectedItemId = R.id.bottom_orders
        val orders = { main.supportFragmentManager.fragments.filterIsInstance<DealsFragment>().first { it.view != null } }
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is DealsFragment && it.view != null } && orders().binding.flLoading.isShown })
        tap(orders().binding.tabLayout.getTabAt(2)!!.view, "History")
        // A second on, the screen still loads (the tab's page scroll has run on the hidden pager)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(orders().binding.flLoading.isShown)
        app.server.otrTokenAnswers.countDown()
        // The screen stops loading once the live feed has come: at its "init", or (the screen listening too late for it) at its
        // half-minute refresh, which comes as the user waits
        assertTrue(app.idleUntil {
            if (orders().binding.flLoading.isShown && orders().viewModel.selectedAccount != null) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
            !orders().binding.flLoading.isShown
        })
        // Then it shows the History page, with no other tap
        var page: HistoryOrdersFragment? = null
        assertTrue(app.idleUntil {
            main.window.decorView.laidOut()
            page = orders().childFragmentManager.fragments.filterIsInstance<HistoryOrdersFragment>().firstOrNull { it.view != null }
            page?.binding?.itemList?.takeIf { it.isShown }?.adapter?.itemCount == 2
        })
        val rows = (0..1).map { (page!!.binding.itemList.findViewHolderForAdapterPosition(it) as ClosedDealViewHolder).binding.symbolText.text.toString() }
        assertEquals(setOf("XAUUSD", "USDJPY"), rows.toSet())
        // No Retry under the rows: it belongs to the error view
        assertFalse(page!!.binding.actionButton.isShown)
    }

    @Test
    fun aHistoryPageThatFailedIsAskedForAgainOnTheNextScroll() {
        val trading = Trading(app) { account ->
            val market = app.server.market
            repeat(60) { market.closePosition(account, market.openPosition(account, "EURUSD", OtrDirection.BUY, 1.0, 0.0, 0.0).id) }
        }
        val main = trading.main
        main.binding.bottomNavigation.selectedItemId = R.id.bottom_orders
        val orders = { main.supportFragmentManager.fragments.filterIsInstance<DealsFragment>().first { it.view != null } }
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is DealsFragment && it.view != null } && !orders().binding.flLoading.isShown })
        tap(orders().binding.tabLayout.getTabAt(2)!!.view, "History")
        val page = { main.window.decorView.laidOut(); orders().childFragmentManager.fragments.filterIsInstance<HistoryOrdersFragment>().firstOrNull { it.view != null } }
        assertTrue(app.idleUntil { page()?.binding?.itemList?.adapter?.itemCount == 50 })
        // The second page fails once (the connection dropped) as the user reaches the end of the first
        app.server.market.historyRefusals = 1
        page()!!.binding.itemList.scrollToPosition(49)
        assertTrue(app.idleUntil { page()!!.viewModel.pagingStateFlow.value is PagingUiState.Success && app.server.market.historyRefusals == 0 })
        // Scrolled on, the list asks for that page again and shows it
        page()!!.binding.itemList.scrollBy(0, -50)
        assertTrue(app.idleUntil { page()!!.binding.itemList.adapter!!.itemCount == 60 })
    }

    @Test
    fun aHistoryReplyThatComesAtOnceIsRead() = runBlocking {
        val user = app.signedIn()
        val account = app.backend.accountsOf(user).single { it.platform == "otr" }
        val market = app.server.market
        market.closePosition(account, market.openPosition(account, "XAUUSD", OtrDirection.SELL, 7.0, 0.0, 0.0).id)
        // The stand-in's live-feed session answers within the send, before the sender returns (a quick socket's
        // reply), into a response flow that keeps no replies, as the app's
        val replies = MutableSharedFlow<JsonRpcResponse>()
        val socket = object : WebSocket {
            override fun send(text: String) = true.also {
                val reply = JSONObject(text)
                CoroutineScope(Dispatchers.Unconfined).launch { replies.emit(JsonRpcResponse(reply.getString("id"), reply.opt("result"), reply.optJSONObject("error"))) }
            }
            override fun send(bytes: ByteString) = false
            override fun request() = throw UnsupportedOperationException()
            override fun queueSize() = 0L
            override fun close(code: Int, reason: String?) = true
            override fun cancel() {}
        }
        val session = OtrSession(market, account, Gson()) {}
        val sender = OtrSocketFacade().apply {
            attachTransport(object : Transport {
                override fun isConnectionTypeSupported(connectionType: SocketSessionManager.ConnectionType) = true
                override fun logError(message: String) {}
                override fun logInfo(message: String) = session.onMessage(socket, message)
            })
        }
        val history = withTimeoutOrNull(10_000) { HistoryOrdersRequestService(sender, replies, emptyList()).getHistoryOrders(GetHistoryOrdersOtrRequest(0, 50)) }
        assertEquals(listOf("XAUUSD"), (history as Result.Success).value.map { it.symbol })
    }

    @Test
    fun theOrdersTabShowsTheDealsScreen() {
        val main = Trading(app).main
        main.binding.bottomNavigation.selectedItemId = R.id.bottom_orders
        val shown = app.idleUntil { main.supportFragmentManager.fragments.any { it is DealsFragment } }
        assertTrue(shown)
    }

    @Test
    fun aPositionClosesFromTheOrdersTab() {
        val user = app.signedIn()
        val account = app.backend.accountsOf(user).single { it.platform == "otr" }
        // A position the user holds: 0.1 lots, in the hundredths of a lot that the live feed counts
        app.server.market.openPosition(account, "EURUSD", OtrDirection.BUY, 10.0, 0.0, 0.0)
        val main = app.start()
        assertTrue(app.idleUntil { main.viewModel.getTradingAccount() != null })
        main.viewModel.selectAccount(main.viewModel.getTradingAccounts()!!.single { it.platform == Platform.OTR })
        main.binding.bottomNavigation.selectedItemId = R.id.bottom_orders
        val page = {
            main.window.decorView.laidOut()
            main.supportFragmentManager.fragments.filterIsInstance<DealsFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<DealsListFragment>()?.firstOrNull { !it.viewModel.isPendingMode() }
        }
        assertTrue(app.idleUntil { page()?.viewModel?.dealsFlow?.value?.size == 1 })

        // The row's Close button opens the close sheet; its button closes the position's lots
        // It shows once the screen stops loading: at the feed's "init", or at its half-minute refresh, which comes as the user waits
        val orders = main.supportFragmentManager.fragments.filterIsInstance<DealsFragment>().first()
        val row = { page()!!.binding.recyclerView.laidOut().findViewHolderForAdapterPosition(0) as ClosedDealViewHolder }
        assertTrue(app.idleUntil {
            if (orders.binding.flLoading.isShown) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
            row().binding.closeButton.isShown
        })
        row().binding.closeButton.performClick()
        val sheet = { page()!!.childFragmentManager.fragments.filterIsInstance<CloseDealsMarketBottomDialog>().firstOrNull { it.view != null } }
        assertTrue(app.idleUntil { sheet() != null })
        sheet()!!.binding.progress.findViewById<View>(R.id.btn_set).performClick()
        assertTrue(app.idleUntil { app.server.market.closed[account.number]?.size == 1 })
        assertEquals(0, app.server.market.positions(account).size)
    }
}
