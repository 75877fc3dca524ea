package com.lanrevex.screens

import android.os.Looper
import android.view.View
import androidx.core.view.GravityCompat
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import android.widget.Button
import android.widget.EditText
import accounts.MainTempAccountFragment
import app.dialogs.DemoDepositDialog
import android.widget.TextView
import app.platform.AnalyticsEvent
import app.chart.dialog.CloseDealsMarketBottomDialog
import app.deals.DealsFragment
import app.deals.DealsListFragment
import app.launch.LaunchScreenFragment
import app.platform.MainPlatformFragment
import app.prefs.UserPreferences
import app.symbols.SymbolsFragment
import com.lanrevex.R
import com.lanrevex.screens.platform.details.trade.ChartFragment
import java.time.Duration
import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StandInApp
import testsupport.laidOut
import testsupport.tap

/**
 * Trying demo trading without registering (job 7): the guest menu's start button opens trading on a
 * temporary demo account that the demo server makes; its symbols and quotes show, the drawer names it, and a buy
 * opens one position on it, which closes from the orders tab.
 */
@RunWith(RobolectricTestRunner::class)
class TryDemoTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun aGuestTradesOnATemporaryDemoAccount() {
        val main = app.start()
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is LaunchScreenFragment } })
        val navigation = main.binding.navigation
        // A slow network: the demo server answers the trading connection only once the trading screen and its list have opened
        app.server.facadeConnectAnswers = CountDownLatch(1)
        (0 until navigation.headerCount).firstNotNullOf { navigation.getHeaderView(it).findViewById<Button>(R.id.btn_start_trading) }.performClick()
        // The temporary account is taken a second after the tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is MainPlatformFragment } })
        val platform = main.supportFragmentManager.fragments.filterIsInstance<MainPlatformFragment>().first()
        val symbols = { platform.childFragmentManager.fragments.filterIsInstance<SymbolsFragment>().firstOrNull() }
        assertTrue(app.idleUntil { symbols()?.isResumed == true })
        app.server.facadeConnectAnswers.countDown()
        assertTrue(app.idleUntil { UserPreferences.getTempUserId() != 0 })
        // The start made one temporary account, the one kept
        val number = UserPreferences.getTempUserId().toLong()
        assertEquals(listOf(number), app.backend.tempAccounts.values.map { it.number })

        // The trading screen lists the demo server's symbols, and the drawer names the temporary account
        assertTrue(app.idleUntil { symbols()?.viewModel?.groupNamesFlow?.value?.contains("Forex") == true })
        assertTrue(app.idleUntil { navigation.getHeaderView(0).findViewById<TextView>(R.id.tv_new_head1)?.text?.endsWith("#$number") == true })

        // A buy on a symbol's chart, at the quotes it is sent, opens a position on the temporary account
        platform.selectSymbol("EURUSD", AnalyticsEvent.MarketWatchEvent)
        val chart = { platform.childFragmentManager.fragments.filterIsInstance<ChartFragment>().firstOrNull() }
        assertTrue(app.idleUntil { chart()?.viewModel?.currentSymbol?.symbol == "EURUSD" })
        // The demo server's ticks reach the chart's price buttons
        assertTrue(app.idleUntil { chart()!!.binding.tradePanel.binding.sellPriceView.text.isNotEmpty() })
        chart()!!.binding.tradePanel.binding.leftFrame.performClick()
        assertTrue(app.idleUntil { app.server.market.open[number].orEmpty().any { it.symbol == "EURUSD" } })

        // The orders tab lists the position once, and its close sheet closes it on the demo server
        main.binding.bottomNavigation.selectedItemId = R.id.bottom_orders
        val page = {
            main.window.decorView.laidOut()
            main.supportFragmentManager.fragments.filterIsInstance<DealsFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<DealsListFragment>()?.firstOrNull { !it.viewModel.isPendingMode() }
        }
        assertTrue(app.idleUntil { page()?.viewModel?.dealsFlow?.value?.isNotEmpty() == true })
        assertEquals(1, page()!!.viewModel.dealsFlow.value.size)
        page()!!.onCloseDealRequested(page()!!.viewModel.dealsFlow.value.single())
        val sheet = { page()!!.childFragmentManager.fragments.filterIsInstance<CloseDealsMarketBottomDialog>().firstOrNull { it.view != null } }
        assertTrue(app.idleUntil { sheet() != null })
        sheet()!!.binding.progress.findViewById<View>(R.id.btn_set).performClick()
        assertTrue(app.idleUntil { app.server.market.closed[number]?.size == 1 })

        // The side menu (a swipe from the edge opens it: the trading screen shows no app bar) leads to the temporary
        // account's page, whose Deposit (job 36) opens the demo top-up dialog, whose amount the demo server adds
        val account = app.backend.tempAccounts.values.first { it.number == number }
        val before = account.balanceInCents
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, main.binding.drawerLayout.getDrawerLockMode(GravityCompat.START))
        main.binding.drawerLayout.openDrawer(GravityCompat.START, false)
        tap(navigation.findViewById(R.id.t_acc_nav), "Trading accounts")
        val accounts = { main.supportFragmentManager.fragments.firstOrNull { it is MainTempAccountFragment && it.view != null } }
        assertTrue(app.idleUntil { accounts() != null })
        // Its card shows the temporary account
        val card = { (accounts() as MainTempAccountFragment).binding.viewPager.children.map { it.findViewById<TextView>(R.id.tv_account_number) }.single { it.isShown }.text.toString() }
        assertTrue(app.idleUntil { card() == "$number" })
        tap(accounts()!!.requireView().findViewById(R.id.btn_deposit), "Deposit")
        val dialog = { accounts()!!.childFragmentManager.fragments.filterIsInstance<DemoDepositDialog>().firstOrNull()?.dialog }
        assertTrue(app.idleUntil { dialog()?.isShowing == true })
        dialog()!!.findViewById<EditText>(R.id.et_amount_demo_dialog).setText("750")
        tap(dialog()!!.findViewById(R.id.btn_proceed_demo_dialog), "Proceed")
        assertTrue(app.idleUntil { account.balanceInCents == before + 750_00 })
    }
}
