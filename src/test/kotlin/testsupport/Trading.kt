package testsupport

import androidx.recyclerview.widget.RecyclerView
import app.deals.DealsFragment
import app.deals.DealsListFragment
import app.platform.AnalyticsEvent
import app.platform.MainPlatformFragment
import app.platform.timeframes.NewChartFragment
import com.lanrevex.R
import com.lanrevex.network.api.models.trading_accounts.Platform
import com.lanrevex.screens.AppActivityImpl
import com.lanrevex.screens.platform.details.trade.ChartFragment
import org.junit.Assert.assertTrue
import server.Backend

/**
 * The trading screens as a user reaches them from the program's start: signed in, the OTR demo
 * account picked (the account that trades in the app), then the chart of a symbol or the orders tab.
 */
class Trading(val app: StandInApp, setUp: (Backend.Account) -> Unit = {}) {
    val account: Backend.Account
    val main: AppActivityImpl

    init {
        val user = app.signedIn()
        account = app.backend.accountsOf(user).single { it.platform == "otr" }
        setUp(account)
        main = app.start()
        val load = main.viewModel.tradingAccountsRepository.job
        assertTrue(app.idleUntil { load.isCompleted && main.viewModel.getTradingAccount() != null })
        main.viewModel.selectAccount(main.viewModel.getTradingAccounts()!!.single { it.platform == Platform.OTR })
    }

    /** The trading tab's chart of the symbol, once its quote has come. */
    fun chart(symbol: String): ChartFragment {
        val platform = platform()
        platform.selectSymbol(symbol, AnalyticsEvent.MarketWatchEvent)
        val chart = { platform.childFragmentManager.fragments.filterIsInstance<ChartFragment>().firstOrNull() }
        assertTrue(app.idleUntil { chart()?.viewModel?.currentSymbol?.symbol == symbol })
        return chart()!!
    }

    /** The trading tab. */
    fun platform(): MainPlatformFragment {
        main.binding.bottomNavigation.selectedItemId = R.id.bottom_trading
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is MainPlatformFragment } })
        return main.supportFragmentManager.fragments.filterIsInstance<MainPlatformFragment>().first()
    }

    /** The trading tab's web chart of the symbol (Remote Config's octachart_enabled), once it shows the symbol. */
    fun newChart(symbol: String): NewChartFragment {
        val platform = platform()
        platform.selectSymbol(symbol, AnalyticsEvent.MarketWatchEvent)
        var chart: NewChartFragment? = null
        assertTrue(app.idleUntil {
            chart = platform.childFragmentManager.fragments.filterIsInstance<NewChartFragment>().firstOrNull()
            chart?.view != null && chart!!.viewModel.getSelectedSymbolFlow().value?.symbol == symbol
        })
        return chart!!
    }

    /** The orders tab's page of positions or of pending orders, once it lists the deals given. */
    fun ordersPage(pending: Boolean, deals: Int): DealsListFragment {
        main.binding.bottomNavigation.selectedItemId = R.id.bottom_orders
        val orders = { main.supportFragmentManager.fragments.filterIsInstance<DealsFragment>().firstOrNull { it.view != null } }
        assertTrue(app.idleUntil { orders() != null })
        orders()!!.binding.tabLayout.getTabAt(if (pending) 1 else 0)!!.select()
        val page = {
            main.window.decorView.laidOut()
            orders()?.childFragmentManager?.fragments?.filterIsInstance<DealsListFragment>()?.firstOrNull { it.viewModel.isPendingMode() == pending }
        }
        assertTrue(app.idleUntil { page()?.viewModel?.dealsFlow?.value?.size == deals })
        return page()!!
    }

    /** The row of the page's first deal, laid out as on a phone. */
    fun firstRow(page: DealsListFragment): RecyclerView.ViewHolder = page.binding.recyclerView.laidOut().findViewHolderForAdapterPosition(0)!!
}
