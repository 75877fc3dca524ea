/*
 * Hosts the trading screen as a ViewPager2 with two pages: a symbol list at position 0, and at
 * position 1 a chart that is NewChartFragment or ChartFragment, as viewModel.isOctaChartEnabled()
 * decides. The start page comes from the arguments, or from saved state when that holds one, and
 * the current page is written to UserPreferences on pause. Collectors on view model flows show
 * snackbars and toasts, switch menu items and move between pages. The retry snackbars for
 * SERVICE_UNREACHABLE and NO_INTERNET also start a 30-second timer that calls refreshData. Back
 * presses on the chart page go through backCallback, and a back stack listener decides whether
 * that callback is registered.
 */
package app.platform

import app.mvvm.helper.collectFlow
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import analytics.Analytics
import analytics.AnalyticsScreen
import analytics.AnalyticsTab
import app.screens.base.BaseMvvmFragment
import app.chart5.ChartSettings
import com.google.android.material.snackbar.Snackbar
import com.lanrevex.App
import com.lanrevex.R
import com.lanrevex.databinding.FragmentMainPlatformBinding
import com.lanrevex.model.DealsPlatform
import com.lanrevex.screens.AppActivity
import com.lanrevex.screens.AppActivityImpl
import com.lanrevex.screens.platform.details.trade.ChartFragment
import com.lanrevex.screens.release
import com.lanrevex.trading.registerFragmentLifecycle
import java.util.Timer
import java.util.TimerTask
import kotlin.reflect.safeCast
import pendingorders.ModifyPendingFragment
import app.viewmodel.Tab
import openOrder.AlertsFragment
import org.koin.android.ext.android.inject
import app.di.DealsPlatformListQualifier
import app.di.DataManager
import app.prefs.UserPreferences
import app.calc.usecase.GetTradingConditionsUseCase
import specification.SpecificationsFragment
import app.symbols.SymbolsFragment
import app.platform.timeframes.NewChartFragment
import app.core.CountryResolver
import app.util2.CodeEnum
import app.util2.ToastDuration
import app.util2.SealedParcelable
import app.util2.getColorStateList
import app.util2.getErrorMessage
import app.util2.setCheckedMenuItem

class MainPlatformFragment : BaseMvvmFragment<MainPlatformViewModel, FragmentMainPlatformBinding>(MainPlatformViewModel::class, bindingInflater = FragmentMainPlatformBinding::inflate) {

    /**
     * Koin-injected lazily; lastSelectedSymbol in these settings is how a chosen symbol reaches
     * the chart page.
     */
    private val platformSettings: ChartSettings by inject()
    private val analyticsTracker: CountryResolver by inject()
    private val settingsHelper: GetTradingConditionsUseCase by inject()
    val symbolRepository: DataManager by inject()
    /**
     * Resolved with DealsPlatformListQualifier and passed, with the three injected values above,
     * into the view model built in createViewModel.
     */
    private val dealsPlatforms: List<DealsPlatform> by inject(DealsPlatformListQualifier)

    companion object {

        // When platformPage is null, the page saved by onPause is read back from UserPreferences,
        // so the screen reopens on the page the user left.
        fun newInstance(platformPage: CodeEnum? = null, preDefinedSymbol: String? = null): MainPlatformFragment {
            return MainPlatformFragment().apply {
                val platformPage = platformPage ?: CodeEnum.fromValue(UserPreferences.getTradingScreenPageIndex())
                    val bundle = Bundle().apply {
                        putParcelable("platformPage", platformPage)
                        // Read once in onCreate; a null symbol leaves the saved selection
                        // unchanged.
                        putString("predefined_symbol", preDefinedSymbol)
                    }
                this.arguments = bundle
            }
        }
    }

    fun isMainTab(): Boolean = true
    private var snackbar: Snackbar? = null
    private var timeoutTask: TimerTask? = null
    private var timeoutTimer: Timer? = null
    /**
     * Assigned in selectSymbol with the analytics event of the latest symbol selection.
     */
    var source: AnalyticsEvent? = null
        private set

    private val screenType: Tab = Tab.TRADING
    override val pageMode: Tab get() {
        return screenType
    }

    override fun createViewModel(args: Bundle): MainPlatformViewModel {
        return MainPlatformViewModel(dealsPlatforms, symbolRepository, analyticsTracker, settingsHelper)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saves the passed symbol before onViewCreated creates any page, so the chart page finds
        // it in the settings.
        arguments?.getString("predefined_symbol")?.apply {
            platformSettings.lastSelectedSymbol = this
            platformSettings.save()
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onDestroyView() {
        // Detaching the adapter before super.onDestroyView lets the pager drop its page fragments
        // while the binding still exists; runCatching swallows any failure here.
        runCatching {
            binding.pager.adapter = null
        }
        super.onDestroyView()
        (activity as AppActivity).supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
        release(viewModel.session)
    }

    override fun onPause() {
        super.onPause()
        // Stored as a plain index (0 list, 1 chart); newInstance turns it back into a CodeEnum.
        UserPreferences.setTradingScreenPageIndex(binding.pager.currentItem)
    }

    /**
     * Stops a pending retry; the task reference is kept, and cancelling an already cancelled
     * TimerTask has no effect.
     */
    fun cancelTimeout() {
        timeoutTask?.cancel()
        timeoutTimer?.cancel()
        timeoutTimer = null
    }

    override fun onResume() {
        super.onResume()
        // Paired with release(viewModel.session) in onDestroyView.
        viewModel.session.resume()
        analytics.trackScreenEvent(AnalyticsScreen.Trading.analyticsName(), AnalyticsTab.Trading.analyticsName())
        setCheckedMenuItem(R.id.menu_trading)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        runCatching {
            // This saved page takes priority over the arguments when onViewCreated runs again;
            // runCatching skips the save if reading the pager fails.
            outState.putParcelable("platformPage", CodeEnum.fromValue(binding.pager.currentItem))
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops the 30-second timer so refreshData is not called while the screen is stopped.
        cancelTimeout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerFragmentLifecycle(viewModel.tradingServiceFlow)
        val appActivity = (activity as AppActivity).apply {
            setMenuUnchecked(R.id.menu_trading)
        }
        // Swiping is off, so the page changes only through the setCurrentItem calls in this class.
        binding.pager.isUserInputEnabled = false
        binding.pager.adapter = object : FragmentStateAdapter(this) {

            override fun getItemCount(): Int {
                return 2
            }

            override fun createFragment(position: Int): Fragment {
                return if (position == 0) {
                    SymbolsFragment.newInstance()
                } else {
                    // Checked only when page 1 is created, so an existing chart fragment keeps its
                    // type until the pager creates it again.
                    if (viewModel.isOctaChartEnabled()){
                        NewChartFragment.newInstance()
                    } else {
                        ChartFragment.newInstance()
                    }
                }
            }
        }
        // On API 33 and above the typed getter is used; below it the untyped getter is cast, and a
        // non-CodeEnum value becomes null.
        var platformPage = requireArguments().let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable(
                "platformPage",
                CodeEnum::class.java
            ) else it.getParcelable<Parcelable>("platformPage") as? CodeEnum
        }
        // Saved state overrides the arguments only when it holds a CodeEnum.
        savedInstanceState?.let { state ->
            state.run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(
                    "platformPage",
                    CodeEnum::class.java
                ) else getParcelable<Parcelable>("platformPage") as? CodeEnum
            }?.let {
                platformPage = it
            }
        }

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                // Entering the chart page turns on toolbar navigation mode and registers
                // backCallback for the view lifecycle; viewLifecycleOwner throws
                // IllegalStateException when there is no view, and that case is skipped.
                if (position == 1) {
                    try{
                        appActivity.toolbarLayout.setNavigationMode(true)
                        appActivity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
                    } catch (e: IllegalStateException){
                        // ignored
                    }
                } else {
                    // On the list page the callback is removed, so back presses go to the
                    // activity.
                    backCallback.remove()
                }
            }
        })
        platformPage?.apply {
            // Posted so the page is set after the adapter is attached; a value that is not a
            // number falls back to 0, and "1" opens the chart with no scroll animation.
            binding.pager.post {
                binding.pager.setCurrentItem(value.toIntOrNull() ?: 0, false)
            }
        }
        subscribeOnWrongAccount()
        subscribeOnTempAccountChanges()
        subscribeOnConnectionState()
        subscribeOnLoading()
        subscribeOnErrorCodes()
        subscribeOnNavigation()
        subscribeOnPriceAlerts()
        subscribeOnEventNavigateHome()
        // Starts hidden; subscribeOnLoading shows it again when tradingAvailableFlow emits true.
        binding.pbPreloader.visibility = View.GONE
        // Runs before the posted setCurrentItem, so when the start page is the chart,
        // onPageSelected turns navigation mode back on afterwards.
        appActivity.toolbarLayout.setNavigationMode(false)
        (activity as AppActivity).supportFragmentManager.addOnBackStackChangedListener(backStackListener)
    }

    /**
     * Added in onViewCreated and removed in onDestroyView; each back stack change runs
     * updateBackCallback again.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener { updateBackCallback() }

    /**
     * Clears the session and saves the symbol, then switches to the chart. An attached chart is
     * told directly (the older chart loads the saved symbol); one not yet made reads it when made.
     */
    fun selectSymbol(symbol: String, source: AnalyticsEvent) {
        viewModel.session.clear()
        platformSettings.lastSelectedSymbol = symbol
        platformSettings.save()
        this.source = source
        // Posted so the page change and the lookups in childFragmentManager, where the pager's
        // page fragments live, run on a later UI pass.
        binding.pager.post {
            if (binding.pager.currentItem != 1) {
                binding.pager.setCurrentItem(1)
            }
            // When no chart fragment has been created yet, both lookups find nothing and the saved
            // lastSelectedSymbol is all that carries the symbol.
            childFragmentManager.fragments.firstOrNull { it is NewChartFragment }?.let { octaChart ->
                (octaChart as? NewChartFragment)?.apply {
                    selectSymbol(symbol)
                }
            }
            childFragmentManager.fragments.filterIsInstance<ChartFragment>().firstOrNull()?.viewModel?.loadCurrentSymbol()
        }
    }

    /**
     * Built disabled and enabled at once by also, so it is active whenever it is registered; on
     * the list page it does nothing.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            val activity = activity as AppActivityImpl
            val callback = this
            binding.pager.apply {
                if (currentItem >= 1) {
                    val specification = (activity as AppActivity).supportFragmentManager.findFragmentByTag(SpecificationsFragment::class.java.simpleName)
                    val fragmentModify = (activity as AppActivity).supportFragmentManager.findFragmentByTag(ModifyPendingFragment::class.java.simpleName)
                    val alerts = (activity as AppActivity).supportFragmentManager.findFragmentByTag(AlertsFragment::class.java.simpleName)
                    // If none of the specifications, modify-pending or alerts fragments is found
                    // by its class-name tag, back moves one page left, for example from 1 to 0.
                    if (specification == null && fragmentModify == null && alerts == null) {
                        setCurrentItem(currentItem - 1)
                        // ViewPager2 updates currentItem inside setCurrentItem, so after moving
                        // from 1 this reads 0 and navigation mode is turned off.
                        if (currentItem == 0) activity.toolbarLayout.setNavigationMode(false)
                    } else {
                        // While one of those fragments is present, the callback is disabled for
                        // the nested onBackPressed so the dispatcher skips it and the activity
                        // handles the press, then enabled again.
                        callback.isEnabled = false
                        (activity as AppActivity).onBackPressed()
                        callback.isEnabled = true
                    }
                }
            }
        }
    }.also { it.isEnabled = true }

    /**
     * Registers backCallback only on the chart page with none of the three tagged fragments
     * present, and removes it in every other case.
     */
    private fun updateBackCallback() {
        val specification = (activity as AppActivity).supportFragmentManager.findFragmentByTag(SpecificationsFragment::class.java.simpleName)
        val fragmentModify = (activity as AppActivity).supportFragmentManager.findFragmentByTag(ModifyPendingFragment::class.java.simpleName)
        val alerts = (activity as AppActivity).supportFragmentManager.findFragmentByTag(AlertsFragment::class.java.simpleName)
        if (binding.pager.currentItem >= 1 && specification == null && fragmentModify == null && alerts == null) {
            (activity as AppActivity).onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        } else {
            backCallback.remove()
        }
    }

    private fun dismissSnackbar(){
        snackbar?.dismiss()
    }

    /**
     * Opens AppActivityImpl with the URI in a new task that clears the old one; returns false
     * without starting anything when the fragment has no activity.
     */
    private fun openActivityWithUri(uri: Uri): Boolean {
        val context = activity ?: return false
        val launchIntent = Intent(context, AppActivityImpl::class.java).apply {
            data = uri
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(launchIntent)
        return true
    }

    private fun showToast(message: String){
        // Uses the application context, so the toast does not depend on this fragment still being
        // attached.
        Toast.makeText(App.appContext, message, Toast.LENGTH_LONG).show()
    }

    private fun subscribeOnTempAccountChanges() {
        collect(flow = viewModel.getAccountUpdatesFlow()
        ) { response ->
            (activity as? AppActivityImpl)?.let {
                it.updateMenu(
                    SealedParcelable.Failed,
                    response?.login.toString()
                )
            }
        }
    }

    private fun subscribeOnWrongAccount() {
        // Opens the accounts menu item and then shows the trading account dialog for the emitted
        // account.
        collectFlow(flow = viewModel.accountFlagsFlow
        ) { account ->
            AppActivityImpl::class.safeCast(activity)?.let {
                it.selectMenuItem(R.id.menu_accounts)
                it.showTradingAccountDialog(account)
            }
        }
    }

    private fun subscribeOnConnectionState() {
        collect(flow = viewModel.connectionStateFlow
        ) {
            // SERVICE_UNREACHABLE and NO_INTERNET show a retry snackbar and start the timer;
            // RECONNECTING shows a snackbar without a button and stops it; CONNECTED and
            // DISCONNECTED dismiss the snackbar and stop the timer.
            when(it!!){
                MainPlatformViewModel.ConnectionState.SERVICE_UNREACHABLE -> {
                    showConnectionProblemSnackbar()
                    scheduleTimeout()
                }

                MainPlatformViewModel.ConnectionState.RECONNECTING -> {
                    showReconnectingSnackbar()
                    cancelTimeout()
                }

                MainPlatformViewModel.ConnectionState.NO_INTERNET -> {
                    showNoInternetSnackbar()
                    scheduleTimeout()
                }

                MainPlatformViewModel.ConnectionState.CONNECTED -> {
                    dismissSnackbar()
                    cancelTimeout()
                }

                MainPlatformViewModel.ConnectionState.DISCONNECTED -> {
                    dismissSnackbar()
                    cancelTimeout()
                }
            }
        }
    }

    private fun showNoInternetSnackbar() {
        val message = getString(R.string.no_internet_connection)
        // The reason string becomes the analytics event name in showSnackbar; the retry button
        // calls refreshData.
        showSnackbar(message, ToastDuration.INDEFINITE, "snackbar_no_internet", getString(R.string.connection_problem_retry)) {
                viewModel.refreshData()
        }
    }

    private fun showReconnectingSnackbar() {
        val message = getString(R.string.connection_reconnecting)
        // Has no button, so this snackbar offers no manual retry.
        showSnackbar(message, ToastDuration.INDEFINITE, "snackbar_reconnecting", null)
    }

    private fun showConnectionProblemSnackbar() {
        val message = getString(R.string.connection_problem_text)
        showSnackbar(message, ToastDuration.INDEFINITE, "snacknar_connection_problem", getString(R.string.connection_problem_retry)) {
                viewModel.refreshData()
        }
    }

    private fun subscribeOnErrorCodes() {
        collect(flow = (viewModel).errorCodesFlow
        ) {
            // The code is logged with its name and message under "toast_socket_error" before the
            // message is shown as a long toast.
            val errorMessage = getErrorMessage(App.appContext, it)
            val errorReason = errorName(it)
            Analytics.logEvent(
                "toast_socket_error",
                mapOf("code" to it, "reason" to errorReason, "message" to errorMessage)
            )
            showToast(errorMessage)
        }
    }

    private fun subscribeOnEventNavigateHome() {
        // Each emission returns to the symbol list without animation.
        collectFlow(viewModel.refreshRequestsFlow) {
            binding.pager.post {
                binding.pager.setCurrentItem(0, false)
            }
        }
    }

    private fun subscribeOnLoading() {
        collect(flow = viewModel.tradingAvailableFlow
        ) {
            // Only true shows the preloader; false and null hide it.
            binding.pbPreloader.visibility = if (it == true) View.VISIBLE else View.GONE
        }
    }

    private fun subscribeOnNavigation() {
        collect(flow = viewModel.reconnectRequestsFlow
        ) {
            (baseActivity as AppActivityImpl).selectMenuItem(R.id.menu_accounts)
        }
    }

    private fun subscribeOnPriceAlerts() {
        collect(viewModel.getMappedStates()) { state ->
            val message = state.message
            // A null reason means this snackbar logs no analytics event; tapping the button
            // relaunches the activity with the state URI.
            showSnackbar(message, ToastDuration.DEFAULT,null, getString(R.string.yes_button)){
                openActivityWithUri(state.uri)
            }
        }

        collect(viewModel.eventsChannelFlow) { alert ->
            val symbolName = alert.symbol.symbol ?: return@collect
            val formattedPrice = alert.symbol.formatPrice(alert.price)
            val message = getString(R.string.symbol_price_action, symbolName, formattedPrice)
            showSnackbar(message, ToastDuration.DEFAULT, null, getString(R.string.yes_button)){
                selectSymbol(symbolName, AnalyticsEvent.PriceAlertNotificationEvent)
            }
        }
    }

    private fun showSnackbar(
        message: String,
        duration: ToastDuration,
        reason: String?,
        buttonName: String?,
        onButtonTapped: () -> Unit = { }
    ) {
        // Only one snackbar is tracked at a time, and any earlier one is dismissed before the next
        // is made.
        snackbar?.dismiss()

        // When the fragment has no view, nothing is shown and nothing is logged.
        view?.let { view ->
            val snackbarBuilder = Snackbar.make(view, message, duration.toNativeValue())
            if (buttonName != null) {
                snackbarBuilder.setAction(buttonName) { onButtonTapped() }
            }
            snackbar = snackbarBuilder.setBackgroundTintList(view.getColorStateList(R.color.darkContentColor))
            snackbar?.view?.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.setTextColor(view.getColorStateList(R.color.snackbar_text_color))
            snackbar?.show()

            // Logs under the reason name with the selected account number and trade server shard;
            // when no account is selected, both values are the string "null".
            if (reason != null) {
                val account = viewModel.selectedAccount
                val params = mapOf(
                    "reason" to reason,
                    "data" to "",
                    "acc_number" to account?.accountNumber.toString(),
                    "server" to account?.tradeServerInstance?.shard.toString()
                )

                Analytics.logEvent(reason, params)
            }
        }
    }

    /**
     * Each call cancels the previous task and timer and starts a new Timer, so a repeated
     * SERVICE_UNREACHABLE restarts the full wait.
     */
    fun scheduleTimeout() {
        timeoutTask?.cancel()
        timeoutTimer?.cancel()
        val newTimeoutTask = object : TimerTask() {
            // Runs once on the Timer's own background thread, not the main thread.
            override fun run() {
                    viewModel.refreshData()
            }
        }

        // 30 × 1000 = 30000 ms, a single delay with no repeat.
        val timeoutTime = 30 * 1000L
        timeoutTimer = Timer().apply { schedule(newTimeoutTask, timeoutTime) }
        timeoutTask = newTimeoutTask
    }
}
