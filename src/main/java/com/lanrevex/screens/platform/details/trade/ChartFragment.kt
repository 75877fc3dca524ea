/*
 * Runs a trading chart screen. It builds a ChartSurfaceView for the selected account, feeds it
 * history and quotes collected from the view model, and wires a trade panel, price alerts, order
 * dialogs and toolbar theming around it. Every flow is subscribed in onViewCreated. Account
 * emissions go to rebuildChartView, which replaces the surface only when the account number
 * changes and starts drawing at once if the fragment is resumed. onResume and onPause start and
 * stop drawing and retheme the toolbar. The injected ChartSettings object supplies colors, theme,
 * last lot and symbol, and callbacks save or reset it.
 */
package com.lanrevex.screens.platform.details.trade

import app.mvvm.helper.collectFlow
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.base.DialogResultListener
import app.candle2.Candle
import app.candles.toTitleResId
import app.chart.ChartSurfaceView
import app.chart5.ChartSettings
import app.chart7.ChartDataCache
import app.chart7.ServerClock
import app.chart.dialog.ChartSymbolBottomDialog
import app.chart.dialog.ThemeDialog
import app.platform.AnalyticsEvent
import app.platform.MainPlatformFragment
import app.platform.timeframes.TradeActionListener
import app.resources2.AnimIds
import app.resources2.DimenIds
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.resources2.StringIds
import app.screens.base.BaseMvvmFragment
import app.util2.AppConfig2
import app.util2.ThemeMode
import app.util2.UiUtils
import app.util2.formatWithDigits
import util.getColor
import app.util2.getColorStateList
import util.getDrawable
import app.util2.isTradable
import app.util2.showSnackbarWithOk
import app.viewmodel.Tab
import analytics.Analytics
import analytics.AnalyticsScreen
import analytics.AnalyticsTab
import analytics.TradingEvent
import com.lanrevex.customs.LotsPicker
import com.lanrevex.databinding.FragmentChartBinding
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.network.api.models.trading_accounts.Platform
import com.lanrevex.screens.AppActivityImpl
import com.lanrevex.trading.registerFragmentLifecycle
import openorder.OpenOrderDialog
import kotlinx.coroutines.GlobalScope
import org.koin.android.ext.android.get
import org.koin.core.component.inject
import priceAlerts.PriceAlertsComposeBottomDialog
import specification.PageType
import specification.SpecificationsFragment
import java.util.ArrayList

/**
 * The surface reports history snapshots, scrolled prices and visibility changes back here, because
 * rebuildChartView registers this fragment with setChartViewEvent(this).
 */
class ChartFragment : BaseMvvmFragment<ChartViewModel, FragmentChartBinding>(
    ChartViewModel::class, FragmentChartBinding::inflate
), ChartSurfaceView.ChartViewListener {

    /**
     * Null before an account and context are available, after the account goes away, and after
     * onDestroyView, so every use goes through a safe call.
     */
    private var chartView: ChartSurfaceView? = null
    /**
     * Kept so that pauseChart can dismiss a settings sheet that is still open.
     */
    private var chartSettingsSheet: ThemeDialog? = null
    /**
     * Replaced on each accountSymbolSource emission and dismissed in pauseChart.
     */
    private var priceAlertsDialog: PriceAlertsComposeBottomDialog? = null

    private val chartViewModel: ChartSettings by inject()

    override val pageMode: Tab get() = analyticsScreen

    /**
     * The getter always returns toolbarTitleRes, and the setter ignores any assignment.
     */
    override var menuRes: Int?
        get() = toolbarTitleRes
        set(_) = Unit

    /**
     * Always true, because supportsDrawing is a constant.
     */
    fun isDrawingSupported(): Boolean {
        return supportsDrawing
    }

    private val toolbarTitleRes = AnimIds.chartScreen
    private val supportsDrawing = true

    private val analyticsScreen: Tab = Tab.TRADING

    companion object {
        /**
         * Stores the scope as a Serializable argument under "drawing_scope", and drawingScopeLazy
         * reads it back with the same key, so the two keys must match.
         */
        fun newInstance(drawingScope: DrawingScope = DrawingScope.LOCAL): ChartFragment {
            val fragment = ChartFragment()
            val bundle = Bundle()
            bundle.putSerializable("drawing_scope", drawingScope)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * LOCAL ties chart coroutines to the fragment's lifecycleScope, while GLOBAL hands them to
         * GlobalScope, so they are not cancelled with the fragment.
         */
        enum class DrawingScope {
            LOCAL, GLOBAL
        }
    }

    /**
     * Resolved on the first rebuildChartView that has an account. requireArguments throws if the
     * fragment was created without arguments, and a missing or wrongly typed value throws
     * IllegalArgumentException.
     */
    private val drawingScopeLazy: DrawingScope by lazy(LazyThreadSafetyMode.NONE) {
        val args = requireArguments()
        @Suppress("DEPRECATION")
        val scopeArg = if (Build.VERSION.SDK_INT >= 33) {
            args.getSerializable("drawing_scope", DrawingScope::class.java)
        } else {
            args.getSerializable("drawing_scope") as? DrawingScope
        }
        scopeArg ?: throw IllegalArgumentException("No scope has been passed")
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        super.onCreateOptionsMenu(menu, inflater)
        // runCatching turns any exception from the check into null, and null is not equal to true,
        // so a failing check hides the menu items.
        val tradingTableVisible = runCatching {
            !viewModel.isTradingUnavailable()
        }.getOrNull() == true

        // Looks up the same tag that subscribeOnOpenInstrumentSpecification uses when it adds the
        // specifications screen, so both items stay hidden while that screen is present.
        val specsVisible = runCatching {
            activity?.supportFragmentManager?.findFragmentByTag(
                SpecificationsFragment::class.java.simpleName
            )
        }.getOrNull() != null

        updateMenuVisibility(isVisible = tradingTableVisible && !specsVisible)
    }

    /**
     * Looks the items up on the activity's main toolbar rather than on the inflated menu, and safe
     * calls skip a missing toolbar or item. When visible, the specification item shows only on the
     * OTR platform, while the settings item always shows.
     */
    fun updateMenuVisibility(isVisible: Boolean) {
        val mainActivity = baseActivity
        val navigationName = mainActivity?.findViewById<Toolbar>(ResourceIds.mainToolbar)
        val menuItem = navigationName?.menu?.findItem(ResourceIds.actionSpecification)
        val menuItem1 = navigationName?.menu?.findItem(ResourceIds.actionChartSettings)
        if (isVisible) {
            menuItem?.isVisible = viewModel.isOnPlatform(Platform.OTR)
            menuItem1?.isVisible = true
        } else {
            menuItem?.isVisible = false
            menuItem1?.isVisible = false
        }
    }

    /**
     * Lot changes are ignored, placed orders go straight to the view model, and onSubmit is
     * handled the same way as a chart error.
     */
    private val orderCallbacks = object : TradeActionListener {
        override fun onLotsChanged(lots: Double) {
        }

        override fun onOrderPlaced(type: OrderType, volume: Int, method: LotsPicker.InputMethod) {
            viewModel.placeOrder(type, volume, method)
        }

        override fun onSubmit() {
            handleChartError()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ServerClock.confirmCorrection()
    }

    /**
     * Stops drawing and reapplies the dark toolbar before dropping the surface reference, so later
     * safe calls on chartView do nothing.
     */
    override fun onDestroyView() {
        stopChartUpdates()
        applyDarkToolbar()
        chartView = null
        super.onDestroyView()
    }

    /**
     * Set as the ThemeDialog callback and ignores both result values. On any result it reapplies
     * colors, toolbar theme, paint and settings from ChartSettings, so dialog changes show without
     * rebuilding the surface.
     */
    private val historyCallback = object : DialogResultListener {
        override fun onResult(res1: Any?, res2: Any?) {
            applyChartColors()
            updateToolbarForTheme()
            chartView?.updatePaint()
            chartView?.applySettings(chartViewModel)
            binding.reloadButton.refreshState()
            viewModel.sendScreenAnalytics()
        }
    }

    /**
     * Consumes the two chart items by returning true and passes every other item to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            ResourceIds.actionSpecification -> viewModel.publishSelectedSymbol()
            ResourceIds.actionChartSettings -> showChartSettings("chart_settings")
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        pauseChart()
    }

    /**
     * Restarts the symbols flow before resuming the chart. The screen event carries parameters
     * from MainPlatformFragment, or null when that fragment is not found.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getSymbolsFlow().restart()
        resumeChart()

        analytics.trackScreenEvent(
            viewName = AnalyticsScreen.TradingChartBuySell.analyticsName(),
            flowName = AnalyticsTab.Trading.analyticsName(),
            parameters = findCandleInfo()?.toMap()
        )

    }

    /**
     * Also called from rebuildChartView when there is no account or context, so the dialogs close
     * and drawing stops in that case as well.
     */
    private fun pauseChart() {
        chartSettingsSheet?.dismiss()
        priceAlertsDialog?.dismiss()

        applyDarkToolbar()
        stopChartUpdates()
    }

    private fun resumeChart() {
        // Posting defers toolbar theming to a later main-thread message instead of running it
        // inside onResume.
        Handler(Looper.getMainLooper()).post {
            updateToolbarForTheme()
        }
        viewModel.loadCurrentSymbol()
        startChartUpdates()
    }

    // The platform screen fragment supplies extra parameters for the screen analytics event
    private fun findCandleInfo(): AnalyticsEvent? {
        val fragment = activity?.supportFragmentManager?.findFragmentByTag(
            MainPlatformFragment::class.java.simpleName
        )
        return (fragment as? MainPlatformFragment)?.source
    }

    /**
     * Passes the negation of isDarkTheme() as isDarkChart, so a dark setting takes the else branch
     * of applyToolbarTheme, which uses dark surface colors and light content.
     */
    fun updateToolbarForTheme() {
        val isDarkChart = !chartViewModel.isDarkTheme()
        applyToolbarTheme(isDarkChart)
    }

    /**
     * Does nothing in trial mode or once detached from a context. The true branch uses a light
     * surface with dark content, and the false branch uses a dark surface with light content. Each
     * of the seven account views is looked up by id and skipped if absent.
     */
    private fun applyToolbarTheme(isDarkChart: Boolean) {

        if (AppConfig2.isTrialEnabled()) return
        context ?: return

        val mainActivity = this@ChartFragment.activity as? AppActivityImpl
        val toolbarLayout = mainActivity?.toolbarLayout

        val account = toolbarLayout?.getToolbarAccount()

        if (isDarkChart) {
            activity?.let { UiUtils.setStatusBarColor2(it, this.getColor(DimenIds.lightSurface), false) }
            toolbarLayout?.setColors(
                DimenIds.lightToolbarColor,
                android.R.color.transparent
            )


            account?.apply {

                findViewById<ImageView>(ResourceIds.accountIcon)
                    ?.setBackgroundColor(getColor(DimenIds.darkContentColor))

                findViewById<TextView>(ResourceIds.accountTitle)
                    ?.setTextColor(getColorStateList(DimenIds.darkContentColor))

                findViewById<TextView>(ResourceIds.accountSubtitle)
                    ?.setTextColor(getColorStateList(DimenIds.darkContentColor))

                findViewById<TextView>(ResourceIds.accountDetails)
                    ?.setTextColor(getColorStateList(DimenIds.darkContentColor))

                findViewById<TextView>(ResourceIds.accountBalance)
                    ?.setTextColor(getColorStateList(DimenIds.darkContentColor))

                findViewById<ImageView>(ResourceIds.accountArrow)
                    ?.setColorFilter(getColor(DimenIds.darkContentColor))

                findViewById<TextView>(ResourceIds.accountStatus)
                    ?.setTextColor(getColorStateList(DimenIds.darkContentColor))
            }
        } else {
            activity?.let { UiUtils.setStatusBarColor2(it, this.getColor(DimenIds.darkSurface), true) }
            toolbarLayout?.setColors(
                DimenIds.darkSurface,
                DimenIds.darkSurface
            )
            account?.apply {

                findViewById<ImageView>(ResourceIds.accountIcon)
                    ?.setBackgroundColor(getColor(DimenIds.lightSurface))

                findViewById<TextView>(ResourceIds.accountTitle)
                    ?.setTextColor(getColorStateList(DimenIds.lightSurface))

                findViewById<TextView>(ResourceIds.accountSubtitle)
                    ?.setTextColor(getColorStateList(DimenIds.lightSurface))

                findViewById<TextView>(ResourceIds.accountDetails)
                    ?.setTextColor(getColorStateList(DimenIds.lightSurface))

                findViewById<TextView>(ResourceIds.accountBalance)
                    ?.setTextColor(getColorStateList(DimenIds.lightSurface))

                findViewById<ImageView>(ResourceIds.accountArrow)
                    ?.setColorFilter(getColor(DimenIds.lightSurface))

                findViewById<TextView>(ResourceIds.accountStatus)
                    ?.setTextColor(getColorStateList(DimenIds.lightSurface))
            }

        }
    }

    override fun onRefresh() {
        if (activity == null || requireActivity().supportFragmentManager == null) return
        ChartSymbolBottomDialog.show(this)
    }

    /**
     * Remembers the sheet so pauseChart can dismiss it, and shows it on the child fragment manager
     * under the given tag.
     */
    private fun showChartSettings(tag: String) {
        chartSettingsSheet = ThemeDialog().apply {
                callback = historyCallback
            }
            .also { it.show(childFragmentManager, tag) }
    }

    /**
     * Acts only for ThemeMode.DARK, and always passes isDarkChart = true, which is the
     * light-surface branch. Any other theme leaves the toolbar as it is.
     */
    fun applyDarkToolbar() {
        if (chartViewModel.theme == ThemeMode.DARK) applyToolbarTheme(isDarkChart = true)
    }

    /**
     * Colors are applied before any flow is collected. rebuildChartView runs directly after the
     * account subscription, so a surface exists for the current account even before the flow
     * emits.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerFragmentLifecycle(viewModel.tradingServiceFlow)

        applyChartColors()

        ServerClock.logCorrectionOnce()

        // Each candle batch from candlesSource is handed back to the view model through
        // publishCandles.
        collectFlow(viewModel.candlesSource) {
            viewModel.publishCandles(it)
        }

        binding.reloadButton.setClickListener {
            viewModel.loadCurrentSymbol()
        }
        binding.timeFrameIndicator.setClickListener {
            viewModel.loadCurrentSymbol()
        }

        with(chartViewModel) {
            binding.tradePanel.setLastSelectedLot(lastSelectLot)
        }

        binding.tradePanel.setTradeListener(orderCallbacks)

        setupPriceAlertsViews()

        subscribeOnUpdateChart()

        rebuildChartView()
        subscribeOnUpdateQuote()
        subscribeOnUpdateHistoryQuotes()
        subscribeOnUpdateButtonQuoteInfo()
        setupEmptyPlaceholder()
        subscribeOnOpenInstrumentSpecification()
        subscribeOnOrderAdded()
        subscribeOnError()

    }

    /**
     * Only logs, and the try/catch swallows any exception thrown while logging.
     */
    override fun onLatestVisibilityChanged(isVisible: Boolean) {
        try {
            Log.d("Chart", "onCurrentPointChangeVisibility $isVisible")
        } catch (_: Exception) {
        }
    }

    private fun startChartUpdates() {
        chartView?.startDrawing()
    }

    private fun stopChartUpdates() {
        chartView?.stopDrawing()
    }

    /**
     * Every refreshSource emission triggers the same error handling as a failed submit.
     */
    private fun subscribeOnError() {
        collectFlow(viewModel.refreshSource) {
            handleChartError()
        }
    }

    /**
     * Each emission adds a new SpecificationsFragment over fragmentContainer with a back stack
     * entry. It is tagged with the class simple name that onCreateOptionsMenu checks.
     */
    private fun subscribeOnOpenInstrumentSpecification() {
        collectFlow(viewModel.selectedSymbolSource) { symbol ->
            val pageType = PageType.DETAILS
            val instrumentSpecFragment =
                SpecificationsFragment.newInstance(pageType, symbol).apply {
                    setParentFragment(this@ChartFragment)
                }

            val appActivity = baseActivity as? AppActivityImpl

            appActivity?.supportFragmentManager
                ?.beginTransaction()
                ?.add(
                    ResourceIds.fragmentContainer,
                    instrumentSpecFragment,
                    SpecificationsFragment::class.java.simpleName
                )?.addToBackStack(SpecificationsFragment::class.java.simpleName)
                ?.commit()
        }
    }

    @SuppressLint("VisibleForTests")
    private fun subscribeOnOrderAdded() {
        // Drops the action if the fragment is detached or has no view. Digits default to 5 without
        // a current symbol, so a price of 1.2 formats with five decimals. Pending types get the
        // type title plus the price, and other types get the price only.
        collectFlow(viewModel.openActionSource) { action ->
            val activity = activity ?: return@collectFlow
            val view = view ?: return@collectFlow
            val symbol = viewModel.currentSymbol
            val digits = symbol?.digits ?: 5
            val price = action.price.formatWithDigits(digits)
            val typeTitle = activity.getString(action.type.toTitleResId())
            val message = if (action.type.isPending) {
                String.format(
                    activity.getString(ResourceIds2.resId2131953662),
                    typeTitle,
                    price
                )
            } else {
                String.format(activity.getString(ResourceIds2.resId2131953660), price)
            }
            view.showSnackbarWithOk(message, hasOkButton = true)
        }
    }

    private fun subscribeOnUpdateButtonQuoteInfo() {
        collectFlow(viewModel.quoteInfoSource) {
            binding.tradePanel.setQuote(it)
        }
    }

    /**
     * Each account emission invalidates the options menu, so onCreateOptionsMenu re-evaluates item
     * visibility, and then it rebuilds the chart.
     */
    private fun subscribeOnUpdateChart() {
        collectFlow(viewModel.accountSource) {
            activity?.invalidateOptionsMenu()
            rebuildChartView()
        }
    }

    /**
     * hideLoading runs only from the loadHistory completion callback. If chartView is null, the
     * history is dropped and loading is not hidden here.
     */
    private fun subscribeOnUpdateHistoryQuotes() {
        collectFlow(viewModel.historySource) {
            with(chartView) {
                this?.loadHistory(it.symbol, it.history) {
                    viewModel.hideLoading()
                }
            }
        }
    }

    private fun subscribeOnUpdateQuote() {
        collectFlow(viewModel.quoteSource) {
            with(chartView) {
                this?.updateLastQuote(it)
            }
        }
    }

    private fun setupEmptyPlaceholder() {
    }

    @SuppressLint("VisibleForTests")
    private fun rebuildChartView() {
        val renderedAccount = viewModel.selectedAccount
        val context = this.context

        if (renderedAccount != null && context != null) {
            if (chartView?.account?.accountNumber == renderedAccount.accountNumber) {
                return
            }

            chartView?.stopDrawing()
            chartView?.setChartViewEvent(null)
            chartView = null
            binding.chartContainer.removeAllViews()

            val settings = chartViewModel
            val dataCache = get<ChartDataCache>()
            // The scope is chosen from the fragment argument and decides whether chart coroutines
            // end with the fragment's lifecycle.
            val scope = when (drawingScopeLazy) {
                DrawingScope.LOCAL -> lifecycleScope
                DrawingScope.GLOBAL -> GlobalScope
            }

            // The two method references read the view model at call time, so the surface always
            // gets the current symbol and can request candles.
            val newChartView = ChartSurfaceView(
                account = renderedAccount,
                context = context,
                chartSettings = settings,
                offsetManager = dataCache,
                onNewCandlesRequired = viewModel::requestNewCandles,
                symbolProvider = viewModel::currentSymbol,
                coroutineScope = scope
            )
            newChartView.setChartViewEvent(this)
            chartView = newChartView
            // Index 0 places the surface below the container's other children.
            binding.chartContainer.addView(chartView, 0)

            binding.tradePanel.setTradeEnabled(renderedAccount.isTradable())

            // Starts drawing only when already resumed; otherwise onResume starts it later.
            if (isResumed) {
                resumeChart()
            }
        } else {
            // Without an account or context, the chart is torn down and trading is disabled.
            pauseChart()
            chartView?.setChartViewEvent(null)
            chartView = null
            binding.chartContainer.removeAllViews()
            binding.tradePanel.setTradeEnabled(false)
        }
    }

    private fun setupPriceAlertsViews() {
        binding.priceAlertsButton.setOnClickListener {
            viewModel.publishAccountSymbol()
        }

        // Price alert actions are visible only on OTR, and this is checked once when the view is
        // created.
        binding.llActions.isVisible = viewModel.isOnPlatform(Platform.OTR)

        // The pair's first value supplies the account number and its second the symbol. A new
        // dialog is shown on every emission.
        collectFlow(viewModel.accountSymbolSource) {
            priceAlertsDialog =
                PriceAlertsComposeBottomDialog.newInstance(it.second, it.first.accountNumber).apply {
                    show(this@ChartFragment.childFragmentManager, "PriceAlertsBottomDialog")
                }
        }

        // The icon changes only on OTR; on other platforms the state is ignored.
        collectFlow(viewModel.hasAccountForSymbolState) {
            if (viewModel.isOnPlatform(Platform.OTR)) {
                binding.priceAlertsButton.setIconResource(
                    if (it) StringIds.priceAlertsActive else StringIds.priceAlertsInactive
                )
            }
        }
    }

    /**
     * The candles argument is ignored. The panel's last lot, or the default lot when the panel has
     * none, is stored and saved.
     */
    override fun onHistorySnapshot(candles: ArrayList<Candle>?) {
        with(chartViewModel) {
            lastSelectLot = binding.tradePanel.getLastSelectedLot() ?: AppConfig2.getDefaultLot()
            save()
        }
    }

    /**
     * Uses an empty symbol name when there is no current symbol, then logs analytics and opens the
     * pending order dialog at the scrolled price.
     */
    override fun onPriceScrolled(priceFromScrolledChart: Double, isChartScrolled: Boolean) {
        val symbol = viewModel.currentSymbol
        val name = symbol?.symbol ?: ""

        val toLogTradingEvent = TradingEvent.OpenPendingScreen(symbol = name)
        Analytics.track(toLogTradingEvent)

        logPendingOrderDialog(priceFromScrolledChart, isChartScrolled)

        showOpenOrderDialog(priceFromScrolledChart)
    }

    private fun logPendingOrderDialog(entryPrice: Double, isChartScrolled: Boolean) {
        val params = mapOf(
            "entry_price" to entryPrice,
            "is_chart_scrolled" to isChartScrolled
        )
        Analytics.logEvent("pending_order_dialog_shown", params)
    }

    /**
     * The tag lookup keeps at most one order dialog open, and nothing opens without a selected
     * account. OTR accounts get hasScrollToSLTP = false.
     */
    fun showOpenOrderDialog(
        priceFromScrolledChart: Double?,
        page: OpenOrderDialog.Page = OpenOrderDialog.Page.PENDING
    ) {

        val lotsCount = binding.tradePanel.getLastSelectedLot() ?: AppConfig2.getDefaultLot()
        val tag = "open_order_dialog"

        val openOrderDialog = childFragmentManager.findFragmentByTag(tag)
        val account = viewModel.selectedAccount

        if (openOrderDialog == null && account != null) {
            OpenOrderDialog.newInstance(
                accountNumber = account.accountNumber,
                price = priceFromScrolledChart,
                symbol = chartViewModel.lastSelectedSymbol,
                lots = lotsCount,
                hasScrollToSLTP = !account.isOtr,
                page = page
            ).show(childFragmentManager, tag)
        }
    }

    /**
     * Hides loading first so the spinner does not stay up. With no account, acc_number and shard
     * become the string "null" through toString, and platform becomes empty. Finally the chart
     * settings are reset.
     */
    private fun handleChartError() {
        viewModel.hideLoading()
        val account = viewModel.selectedAccount
        val shard = account?.tradeServerInstance?.shard
        val platform = account?.serverLabel

        val params = hashMapOf(
            "reason" to "chart error",
            "acc_number" to account?.accountNumber.toString(),
            "shard" to shard.toString(),
            "platform" to (platform ?: "")
        )

        Analytics.logEvent("connection_problem", params)

        view?.showSnackbarWithOk(getString(ResourceIds2.resId2131952115) + " reason: Chart Error")
        chartViewModel.resetSettings()
    }

    /**
     * Reads the colors from ChartSettings. historyCallback runs this again after a settings
     * change, so the background, trade panel and reload button follow the new theme.
     */
    private fun applyChartColors() {
        val colors = chartViewModel.chartColors

        binding.chartBackground.background = getDrawable(colors.backgroundResId)
        binding.tradePanel.setColors(colors)

        val iconColor = getColorStateList(colors.textColor)
        binding.reloadButton.setBackgroundTintList(iconColor)
        binding.reloadButton.applyTint()
    }
}
