/*
 * Hosts the Compose chart screen and turns its commands into overlays: viewModel.chartCommands
 * routes are dispatched either to fragments added on top of R.id.container in the activity, or to
 * dialogs in the child fragment manager. The tags used when adding overlay fragments (class simple
 * names) are the same tags onCreateOptionsMenu looks up to hide toolbar items while an overlay is
 * open. Theme is switched in pairs, with the chart theme applied on resume and the light theme on
 * pause. onViewCreated starts the navigation, order-snackbar and theme subscriptions once the view
 * exists.
 */
package app.platform.timeframes

import app.mvvm.helper.collectFlow
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.Composable
import app.candles.toTitleResId
import app.chart.drawings.NewChartScreen
import app.chart.drawings.Route
import app.chart.dialog.ChartSymbolBottomDialog
import app.dialogs.modifyorder.ModifyOrderComposeBottomDialog
import app.main.ThemeHelper
import app.main.ThemeMode
import app.platform.AnalyticsEvent
import app.platform.MainPlatformFragment
import app.resources2.R
import app.util2.formatWithDigits
import app.util2.showSnackbarWithOk
import app.viewmodel.Tab
import analytics.AnalyticsScreen
import analytics.AnalyticsTab
import com.lanrevex.model.DealsPlatform
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.network.api.models.trading_accounts.Platform
import com.lanrevex.screens.AppActivityImpl
import com.lanrevex.screens.platform.details.trade.NewChartViewModel
import com.lanrevex.trading.registerFragmentLifecycle
import pendingorders.ModifyPendingFragment
import openOrder.AlertsFragment
import openorder.OpenOrderDialog
import org.koin.android.ext.android.inject
import priceAlerts.PriceAlertsComposeBottomDialog
import screens.base.mvvm.BaseMvvmFragment
import specification.PageType
import specification.SpecificationsFragment

class NewChartFragment : BaseMvvmFragment<NewChartViewModel>(NewChartViewModel::class) {
    override var menuResId: Int? = R.menu.new_chart

    private val screenType = Tab.TRADING

    override val statusBarMode: Tab get() = screenType

    /**
     * Reports the error to the view model first, then shows a snackbar only if the fragment still
     * has a view; a detached fragment gets the report but no message.
     */
    private fun showChartError() {
        viewModel.reportChartError()
        view?.let {
            it.showSnackbarWithOk(message = getString(R.string.error_loading) + " reason: Chart Error")
        }
    }

    private val themeManager: ThemeHelper by inject()
    /**
     * Read once when the instance is constructed, which also resolves the injected ThemeHelper at
     * that moment; later chart theme changes do not alter what isDarkFallback returns.
     */
    private val initialThemeDark = themeManager.isChartDark
    private var isLightStatusBar = false

    override fun isLightStatusBar(): Boolean {
        return isLightStatusBar
    }

    /**
     * Holds the most recently shown price alerts dialog; each openPriceAlerts call replaces it.
     */
    private var priceAlertsDialog: PriceAlertsComposeBottomDialog? = null

    override fun isDarkFallback(): Boolean {
        return initialThemeDark
    }

    /**
     * Public entry for other components to change the chart symbol; the view model handles the
     * change.
     */
    fun selectSymbol(symbol: String) {
        viewModel.changeSymbol(symbol)
    }

    /**
     * Looks the toolbar up in the activity, so the call does nothing if the activity or toolbar is
     * missing. The full-screen item is hidden in every case, and trade history shows only when
     * isVisible is true and the account platform is OTR.
     */
    private fun updateToolbarVisibility(isVisible: Boolean) {
        val toolbar = baseActivity?.findViewById<Toolbar>(R.id.toolbar)
        val fullScreenMenu: MenuItem? = toolbar?.menu?.findItem(R.id.full_screen)
        val tradeHistoryMenu = toolbar?.menu?.findItem(R.id.trade_history)
        fullScreenMenu?.isVisible = false
        if (isVisible) {
            tradeHistoryMenu?.isVisible = viewModel.isAccountPlatform(Platform.OTR)
        } else {
            tradeHistoryMenu?.isVisible = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Chart settings are reloaded on every resume, not just the first, so changes made
        // elsewhere are picked up.
        viewModel.chartSettings.refresh()
        analytics.trackScreenEvent(
            viewName = AnalyticsScreen.TradingChartBuySell.analyticsName(),
            AnalyticsTab.Trading.analyticsName(),
            parameters = getChartInfo()?.toMap()
        )
        // Posted to the main looper so it runs after the current main-thread message, i.e. after
        // onResume returns; isChartDark is read at that later time.
        Handler(Looper.getMainLooper()).post {
            themeManager.applyTheme(activity, themeManager.isChartDark)
        }
    }

    /**
     * Finds MainPlatformFragment by its class simple name as tag; returns null if the activity is
     * gone or no such fragment is attached, and the analytics event is then sent without
     * parameters.
     */
    private fun getChartInfo(): AnalyticsEvent? {
        val fragment = activity?.supportFragmentManager
            ?.findFragmentByTag(MainPlatformFragment::class.java.simpleName) as? MainPlatformFragment
        return fragment?.source
    }

    @Composable
    override fun renderScreen(viewModel: NewChartViewModel) {
        // Screen errors go to showChartError, and the trailing lambda stores every chart state the
        // screen emits into viewModel.chartState.
        NewChartScreen(
            viewModel = viewModel,
            onTradeError = { showChartError() }) {
            viewModel.chartState.set(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // An exception or a null result counts as trading unavailable, because only an explicit
        // true passes the == true check.
        val isTradingAvailable = runCatching {
            !viewModel.isTradingUnavailable()
        }.getOrNull() == true
        // Any non-null fragment with this tag means the overlay is open; an exception or missing
        // activity counts as not open.
        val isSpecificationsOpen = runCatching {
            activity?.supportFragmentManager
                ?.findFragmentByTag(SpecificationsFragment::class.java.simpleName)
        }.getOrNull() != null
        val isModifyPendingOpen = runCatching {
            activity?.supportFragmentManager
                ?.findFragmentByTag(ModifyPendingFragment::class.java.simpleName)
        }.getOrNull() != null
        val isAlertsOpen = runCatching {
            activity?.supportFragmentManager
                ?.findFragmentByTag(AlertsFragment::class.java.simpleName)
        }.getOrNull() != null
        // Toolbar items are only shown while trading is available and no overlay screen is open
        updateToolbarVisibility(isTradingAvailable && !isSpecificationsOpen && !isModifyPendingOpen && !isAlertsOpen)
    }

    override fun onPause() {
        // Applied before super.onPause so the rest of the app returns to the light theme when the
        // chart leaves; onResume reapplies the chart theme.
        themeManager.applyLightTheme(activity)
        super.onPause()
        viewModel.continueWriteLastChartSavedStateError()
        // Leaves drawing edit mode so a half-edited drawing is not still in edit state when the
        // chart comes back.
        viewModel.drawings.exitEditing()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears this fragment's ViewModelStore together with the view, which clears the
        // ViewModels held in it.
        viewModelStore.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.trade_history -> {
                // Only asks the view model; the bottom dialog itself is opened by
                // subscribeNavigation when a Route.SelectSymbol command arrives.
                viewModel.openSelectSymbol()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ties the trading service flow to this fragment's lifecycle before the collectors below
        // start.
        registerFragmentLifecycle(viewModel.tradingServiceFlow)
        subscribeNavigation()
        subscribeOrderAdded()
        subscribeThemeMode()
    }

    private fun subscribeThemeMode() {
        collectFlow(viewModel.chartSettingsSheet.themeFlow) {
            // Light and Dark update both this fragment's dark mode and the activity theme; System
            // and any other mode leave the current theme unchanged.
            when (it) {
                ThemeMode.Light -> {
                    setDarkMode(false)
                    themeManager.applyTheme(activity, false)
                }

                ThemeMode.Dark -> {
                    setDarkMode(true)
                    themeManager.applyTheme(activity, true)
                }

                ThemeMode.System -> Unit

                else -> Unit
            }
        }
    }

    private fun subscribeOrderAdded() {
        collectFlow(viewModel.candlesFlow) {
            // Skips the event if the fragment is detached or has no view, so no snackbar is queued
            // for later.
            val context = activity ?: return@collectFlow
            val view = view ?: return@collectFlow

            val formattedValue = it.price.formatWithDigits(it.digits)
            val title: String = context.getString(it.type.toTitleResId())
            // Pending types use a template taking the order title and the formatted price; other
            // types use a template with only the formatted price.
            val message: String = if (it.type.isPending)
                String.format(
                    context.getString(R.string.toast_instant_pending),
                    title,
                    formattedValue
                )
            else
                String.format(context.getString(R.string.toast_instant_order), formattedValue)
            view.showSnackbarWithOk(
                message = message,
                hasOkButton = true
            )
        }
    }

    /**
     * Each route maps to one opener; routes not matched here are ignored.
     */
    private fun subscribeNavigation() {
        collectFlow(viewModel.chartCommands) {
            when (it) {
                is Route.ModifyOrder -> {
                    handleDealClick(it.deal)
                }

                Route.SelectSymbol -> {
                    openTradeHistory()
                }

                is Route.Specifications -> {
                    openPositionDetails(it)
                }

                is Route.PendingOrder -> {
                    openOrderDialog(it)
                }

                is Route.PriceAlerts -> {
                    openPriceAlerts(it)
                }

                is Route.MarketOrder -> {
                    openChartDetails(it)
                }

                else -> Unit
            }
        }
    }

    /**
     * Adds AlertsFragment on top of the container (add, not replace) and puts it on the back stack
     * so Back removes it. Nothing happens if baseActivity is not an AppActivityImpl.
     */
    private fun openChartDetails(it: Route.MarketOrder) {
        val fragment = AlertsFragment.create(
            accountNumber = it.accountNumber,
            symbol = it.symbol,
            lots = it.lots,
            cmd = it.cmd
        )
        fragment.setParentFragment(this)

        val baseActivity = baseActivity as? AppActivityImpl
        baseActivity?.supportFragmentManager?.beginTransaction()
            ?.let { activeFragmentTransaction ->
                activeFragmentTransaction.add(
                    R.id.container,
                    fragment,
                    AlertsFragment::class.java.simpleName
                )
            }?.addToBackStack(AlertsFragment::class.java.simpleName)?.commit()
    }

    private fun openPositionDetails(route: Route.Specifications) {
        val fragment = SpecificationsFragment.newInstance(
            PageType.DETAILS,
            viewModel.getSymbols().firstOrNull { it.symbol == route.symbol } ?: return
        )
        fragment.setParentFragment(this)

        val baseActivity = baseActivity as? AppActivityImpl
        baseActivity?.supportFragmentManager?.beginTransaction()?.let { activeFragmentTransaction ->
            activeFragmentTransaction.add(
                R.id.container,
                fragment,
                SpecificationsFragment::class.java.simpleName
            )
        }?.addToBackStack(SpecificationsFragment::class.java.simpleName)?.commit()
    }

    private fun openTradeHistory() {
        // Returns early when the fragment is detached, so show is never called without an
        // activity.
        if (this.activity == null || activity?.supportFragmentManager == null) return
        ChartSymbolBottomDialog.show(parentFragment = this)
    }

    private fun openPriceAlerts(route: Route.PriceAlerts) {
        val dialog = PriceAlertsComposeBottomDialog.newInstance(
            symbol = route.symbol,
            requiredAccountNumber = route.account.accountNumber
        )
        // Shown in the child fragment manager, so the dialog is tied to this fragment rather than
        // the activity.
        dialog.show(childFragmentManager, "PriceAlertsBottomDialog")
        priceAlertsDialog = dialog
    }

    private fun openOrderDialog(route: Route.PendingOrder) {
        // Ignores the command while an order dialog is already shown, so repeated commands don't
        // stack dialogs.
        if (childFragmentManager.findFragmentByTag("OpenOrderDialog") != null) return
        OpenOrderDialog.newInstance(
            accountNumber = route.accountNumber,
            price = route.price,
            symbol = route.symbol,
            lots = route.lots,
            hasScrollToSLTP = viewModel.selectedAccount?.isOtr == false,
            page = OpenOrderDialog.Page.PENDING,
        ).show(childFragmentManager, "OpenOrderDialog")
    }

    private fun handleDealClick(deal: DealsPlatform) {
        // Without a selected account the click is dropped.
        val tradingAccount = viewModel.selectedAccount ?: return
        // Pending orders open ModifyPendingFragment as a back-stack overlay, with expiry supported
        // only for non-OTR accounts. Other orders open a bottom dialog shown with an empty tag.
        if (OrderType.fromCmd(deal.cmd).isPending) {
            val fragment =
                ModifyPendingFragment.newInstance(
                    deal = deal,
                    requiredAccountNumber = tradingAccount.accountNumber,
                    supportExpire = !tradingAccount.isOtr()
                )
            fragment.setParentFragment(this)

            val baseActivity = baseActivity as? AppActivityImpl
            baseActivity?.supportFragmentManager?.beginTransaction()?.let { activeFragmentTransaction ->
                activeFragmentTransaction.add(
                    R.id.container,
                    fragment,
                    ModifyPendingFragment::class.java.simpleName
                )
            }?.addToBackStack(ModifyPendingFragment::class.java.simpleName)?.commit()
        } else {
            ModifyOrderComposeBottomDialog.newInstance(
                deal = deal,
                requiredAccountNumber = tradingAccount.accountNumber
            ).show(
                childFragmentManager,
                ""
            )
        }
    }

    companion object {
        fun newInstance() = NewChartFragment()
    }
}
