package app.trading.state

import app.feed3.FeedPost
import app.feed3.OrderSide
import com.lanrevex.model.platform.data.OtrDirection
import com.lanrevex.network.api.models.trading_accounts.Platform
import com.lanrevex.screens.AppActivityImpl
import feed.screen.AccountSelectCallback
import feed.screen.FeedScreenViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp
import testsupport.openFeed

/** Job 108: a feed post's trade button opens its trade form on the account the user picks, and the form's order opens on the live feed. */
@RunWith(RobolectricTestRunner::class)
class TradeComponentTest {

    @get:Rule
    val app = StandInApp()

    private lateinit var main: AppActivityImpl

    /** The feed's view model and the latest post of the crypto channel (crypto trades all week), as the user opens it from the side menu. */
    private fun openCryptoPost(): Pair<FeedScreenViewModel, FeedPost> {
        app.signedIn()
        main = app.startAtHome()
        // The account that trades in the app (the OTR demo), picked in the header's account picker (the trading tab follows)
        main.viewModel.selectAccount(main.viewModel.getTradingAccounts()!!.single { it.platform == Platform.OTR })
        app.idleUntil { main.supportFragmentManager.fragments.any { it is app.platform.MainPlatformFragment && it.isResumed } }
        val viewModel = app.openFeed(main).viewModel
        viewModel.contentSource.openPost(viewModel.feedRepository.channels.value.single { it.title == "Crypto moves" }.postId!!)
        assertTrue(app.idleUntil { viewModel.contentSource.postFlow.value != null })
        return viewModel to viewModel.contentSource.postFlow.value!!
    }

    /** The post's trade button, then the OTR demo account in the account sheet; returns once the form has its quote. */
    private fun trade(viewModel: FeedScreenViewModel, post: FeedPost): TradeComponent {
        val trade = viewModel.deepLinkHandler
        viewModel.contentSource.openFeedPost(post)
        val accounts = trade.getFilteredAccounts()
        val otr = accounts.indexOfFirst { it.platform == Platform.OTR }
        AccountSelectCallback(viewModel)(accounts[otr], otr)
        assertTrue(app.idleUntil { trade.quoteFlow.value != null && !trade.isLoadingFlow.value })
        return trade
    }

    @Test
    fun aPostsTradeOpensItsOrder() {
        val (viewModel, post) = openCryptoPost()
        val trade = trade(viewModel, post)
        assertEquals("BTCUSD", trade.symbolNameFlow.value)
        assertEquals(post.tradingConditions!!.direction, trade.directionFlow.value)

        trade.onOpenOrderClicked()
        val account = app.backend.accounts.single { it.platform == "otr" }
        assertTrue(app.idleUntil { app.server.market.open[account.number].orEmpty().any { it.symbol == "BTCUSD" } })
        val position = app.server.market.open[account.number]!!.single()
        assertEquals(if (post.tradingConditions!!.direction == OrderSide.BUY) OtrDirection.BUY else OtrDirection.SELL, position.direction)
    }

    @Test
    fun anOrderOf029LotsOpens29Hundredths() {
        val (viewModel, post) = openCryptoPost()
        val trade = trade(viewModel, post)
        trade.setLots(0.29)
        trade.onOpenOrderClicked()
        val account = app.backend.accounts.single { it.platform == "otr" }
        assertTrue(app.idleUntil { app.server.market.open[account.number].orEmpty().any { it.symbol == "BTCUSD" } })
        assertEquals(29.0, app.server.market.open[account.number]!!.single().volume, 0.0)
    }

    @Test
    fun aStopLossOnTheWrongSideOfThePriceIsNotTakenFromThePost() {
        val (viewModel, post) = openCryptoPost()
        val conditions = post.tradingConditions!!
        // A buy's stop loss above the market (a sell's below it) would close the position at once
        val wrongSide = if (conditions.direction == OrderSide.BUY) "1000000.00" else "1.00"
        val trade = trade(viewModel, post.copy(tradingConditions = conditions.copy(stopLoss = wrongSide)))
        assertFalse(trade.isStopLossEnabledFlow.value)
        assertEquals(0.0, trade.stopLossFlow.value, 0.0)
    }
}
