/*
 * Shows a three-page pager of deal lists (market, pending, history) under tabs, with a margin and
 * profit summary above it, and turns view-model flow emissions into toasts, snackbars, rate
 * dialogs and menu switches. onViewCreated builds the pager from a page code found in saved state
 * or in the fragment arguments, then subscribes to each flow through collectFlow and triggers the
 * first margin reload. onResume requests a margin refresh and starts the session timer, and
 * onDestroyView stops it. The last chosen page lives in the companion's selectedTab, which every
 * instance shares and which is fed back into resolvePosition whenever a pager is set up.
 */
package app.deals

import analytics.Analytics
import analytics.AnalyticsScreen
import analytics.AnalyticsTab
import analytics.TradingEvent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.platform.errorName
import app.core.SessionStore
import app.dialogs.RateUsDialog
import app.history.HistoryOrdersFragment
import app.resources.ResIds
import app.resources2.DimenIds
import app.resources2.R
import app.screens.base.BaseMvvmFragment
import app.ui.binding.FragmentOpenDealsBinding
import app.util2.CodeEnum
import app.util2.InAppReviewHelper
import app.util2.PagerLastPosition
import app.util2.TradingAppLauncher
import app.util2.getColorStateList
import app.util2.getErrorMessage
import app.util2.newPosition
import app.util2.resolvePosition
import app.util2.setCheckedMenuItem
import app.viewmodel.Tab
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayoutMediator
import com.lanrevex.App
import com.lanrevex.screens.AppActivityImpl
import com.lanrevex.screens.stopTimer
import com.lanrevex.trading.registerFragmentLifecycle
import org.koin.core.component.inject
import java.util.Locale
import kotlin.math.abs
import kotlin.reflect.safeCast

class DealsFragment : BaseMvvmFragment<DealsViewModel, FragmentOpenDealsBinding>(DealsViewModel::class, FragmentOpenDealsBinding::inflate) {
    val isTabRoot = true

    /**
     * Holds the snackbar currently on screen so that showSnackbar can dismiss it before showing a
     * new one, which keeps at most one visible.
     */
    private var snackbar: Snackbar? = null
    private val dealsStore: SessionStore by inject()

    override val pageMode = Tab.ORDERS

    /**
     * Works out the start page from the requested category and the shared selectedTab. When
     * resolvePosition yields null, the pager keeps its default page.
     */
    fun setupPager(predefinedPage: DealCategory?) {
        val position =
            dealsStore.resolvePosition(
                predefinedPage?.pageToIndex(),
                selectedTab,
            )
        position?.let {
            binding.vpDeals.setCurrentItem(it, false)
        }

        // The order here must match the createFragment positions, the analytics names in
        // onPageSelected and pageToIndex.
        val titles =
            arrayListOf(
                getString(R.string.deals_fragment_market),
                getString(R.string.deals_fragment_pending),
                getString(R.string.history_deals_fragment_history),
            )

        // With swiping off, the page changes only through tab taps or setCurrentItem calls.
        binding.vpDeals.isUserInputEnabled = false

        binding.vpDeals.adapter =
            object : FragmentStateAdapter(this) {
                // The three branches below match this count, so the else branch is reached only
                // for a position outside 0..2.
                override fun getItemCount() = 3

                override fun createFragment(position: Int): Fragment =
                    when (position) {
                        0 -> {
                            DealsListFragment.newInstance()
                        }
                        1 -> {
                            DealsListFragment.newPendingInstance()
                        }
                        2 -> {
                            HistoryOrdersFragment.create()
                        }
                        else -> throw IllegalArgumentException("Unknown position")
                    }
            }

        // attach needs the adapter already set on the pager, so this call must stay after the
        // adapter assignment.
        TabLayoutMediator(
            binding.tabLayout,
            binding.vpDeals,
        ) { tab, position -> tab.setText(titles[position]) }.attach()

        binding.vpDeals.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // The result goes into the companion field, so a later DealsFragment instance
                    // restores this page through resolvePosition.
                    selectedTab = dealsStore.newPosition(position)

                    // Position 0 is logged as "open", 1 as "pending", and 2 or anything else as
                    // "closed".
                    val event =
                        TradingEvent.OrderListCategorySwitch(
                            when (position) {
                                0 -> "open"

                                1 -> "pending"

                                else -> "closed"
                            },
                        )
                    Analytics.track(event)
                }
            },
        )

        position?.let {
            // Posting delays the jump until the adapter and tab mediator above are in place and
            // the current message has finished.
            binding.vpDeals.post {
                binding.vpDeals.setCurrentItem(it, false)
            }
        }
    }

    /**
     * Returns false when the fragment has no activity. Otherwise it starts AppActivityImpl with
     * the uri as its data, and the CLEAR_TASK and NEW_TASK flags make it the new root of a cleared
     * task.
     */
    private fun startAppActivity(uri: Uri) =
        activity?.let { context ->
            context.startActivity(
                Intent(context, AppActivityImpl::class.java).apply {
                    data = uri
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                },
            )

            true
        } ?: false

    /**
     * Uses the application context, so the toast does not depend on this fragment still being
     * attached.
     */
    private fun showToast(message: String) {
        Toast.makeText(App.appContext, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Any previous snackbar is dismissed first. If the view is already gone, nothing new is shown.
     * The action is added only when buttonName is non-null, and both the action and the message
     * text get the snackbar_text_color colour.
     */
    private fun showSnackbar(
        message: String,
        buttonName: String?,
        onButtonTapped: () -> Unit,
    ) {
        snackbar?.dismiss()
        view?.let { view ->
            snackbar =
                Snackbar
                    .make(view, message, Snackbar.LENGTH_SHORT)
                    .apply {
                        buttonName?.let { button ->
                            setAction(button) {
                                onButtonTapped()
                            }
                        }
                    }.setActionTextColor(view.getColorStateList(DimenIds.snackbar_text_color))
                    .also {
                        it?.view?.findViewById<TextView>(ResIds.snackbar_text)?.setTextColor(view.getColorStateList(DimenIds.snackbar_text_color))
                    }

            snackbar?.show()
        }
    }

    /**
     * While loading is true, the pager and the profit strip are hidden and the loading layout is
     * shown. When it turns false, this is reversed.
     */
    private fun subscribeLoading() {
        viewModel.loadingState.collectFlow { loading ->
            binding.vpDeals.visibility = if (loading) View.GONE else View.VISIBLE
            binding.profitLayout.visibility = if (loading) View.GONE else View.VISIBLE
            binding.flLoading.visibility = if (loading) View.VISIBLE else View.GONE
            // A tab tapped while loading scrolled the hidden pager, which stops short of its page: show that page now.
            if (!loading) binding.vpDeals.setCurrentItem(binding.tabLayout.selectedTabPosition, false)
        }
    }

    private fun subscribeOnDealsAdapter() {
        // Each refresh signal re-requests margin info through reloadDeals.
        viewModel.onRefresh.collectFlow { reloadDeals() }
    }

    private fun subscribeOnErrorCodes() {
        // Each error code is turned into a message using the app context, logged as
        // "toast_socket_error" with its code, name and message, and then shown as a long toast.
        viewModel.onError.collectFlow { errorCode ->

            App.appContext.getErrorMessage(errorCode).also { message ->
                errorName(errorCode).let { errorName ->

                    Analytics.logEvent(
                        "toast_socket_error",
                        mapOf(
                            "code" to errorCode,
                            "reason" to errorName,
                            "message" to message,
                        ),
                    )
                }

                showToast(message)
            }
        }
    }

    private fun subscribeOnGoogleRateInApp() {
        // Every onLoading emission asks for an in-app review, and both outcome callbacks do
        // nothing.
        viewModel.onLoading.collectFlow {
            InAppReviewHelper.requestReview(
                requireContext(),
                requireActivity(),
                {},
                {},
            )
        }
    }

    private fun subscribeOnNavigation() {
        // Switches the hosting activity's menu to the main item.
        viewModel.onOpenTradeTabs.collectFlow {
            (baseActivity as AppActivityImpl).selectMenuItem(R.id.main_menu_item)
        }
    }

    private fun subscribeOnOpenDealsToolbar() {
        // The locale is read once, when the subscription starts, and reused for every emission.
        val locale = Locale.getDefault()

        viewModel.onFetchAccount.collectFlow { positionSummary ->

            binding.marginLevelText.text =
                String.format(
                    locale,
                    "%s (%.2f%%)",
                    getString(R.string.margin_level),
                    positionSummary.marginLevel,
                )

            binding.marginText.text = String.format(locale, "${positionSummary.currencyChar}%.2f", positionSummary.margin)

            binding.marginFreeText.text = String.format(locale, "${positionSummary.currencyChar}%.2f", positionSummary.marginFree)

            // The sign is chosen before abs, so a profit of -12.5 with currency char $ shows "-
            // $12.50", and 0.0 shows "+ $0.00".
            binding.profitText.text =
                String.format(
                    locale,
                    "${if (positionSummary.profit < 0.0) "-" else "+"} ${positionSummary.currencyChar}%.2f",
                    abs(positionSummary.profit),
                )
        }
    }

    private fun subscribeOnPriceAlerts() {
        // A "yes" tap on a deals-flow alert restarts the app activity with the alert's uri as the
        // intent data.
        viewModel.dealsFlow.collectFlow { priceAlert ->
            showSnackbar(priceAlert.message, getString(R.string.yes_button)) {
                startAppActivity(priceAlert.uri)
            }
        }

        // Alerts whose symbol has no name are dropped. A "yes" tap launches trading only when an
        // account is selected.
        viewModel.onPriceAlert.collectFlow { alert ->
            alert.symbol.symbol?.let { symbolName ->
                showSnackbar(
                    getString(
                        R.string.symbol_price_action,
                        symbolName,
                        alert.symbol.formatPrice(alert.price),
                    ),
                    getString(R.string.yes_button),
                    onButtonTapped = {
                        viewModel.selectedAccount?.let { account ->
                            TradingAppLauncher.runOtrTrading(account, CodeEnum.Code1, symbolName)
                        }
                    },
                )
            }
        }
    }

    private fun subscribeOnRateDialog() {
        // After a 3000 ms delay, shows the rate dialog without the Google form on the current
        // activity. It is skipped once that activity's state is saved, since showing a dialog
        // fragment then throws IllegalStateException.
        viewModel.onClose.collectFlow {
            postDelayedOnScope(viewLifecycleOwner.lifecycleScope, 3000L) {
                App.currentActivity()?.let { activity ->
                    activity.supportFragmentManager?.let { fm ->
                        if (!fm.isStateSaved) {
                            RateUsDialog
                                .newInstance(showGoogleForm = false)
                                .show(fm, "")
                        }
                    }
                }
            }
        }
    }

    private fun subscribeOnRateDialogWithGoogleForm() {
        // Same as subscribeOnRateDialog, but triggered by onOtrClose and with the Google form
        // shown.
        viewModel.onOtrClose.collectFlow {
            postDelayedOnScope(viewLifecycleOwner.lifecycleScope, 3000L) {
                App.currentActivity()?.let { activity ->
                    activity.supportFragmentManager?.let { fm ->
                        if (!fm.isStateSaved) {
                            RateUsDialog
                                .newInstance(showGoogleForm = true)
                                .show(fm, "")
                        }
                    }
                }
            }
        }
    }

    private fun subscribeOnWrongAccount() {
        // safeCast gives null when the host is not AppActivityImpl, and then both calls are
        // skipped. Otherwise the main menu item is selected before the account dialog is shown.
        viewModel.onCloseTradingAccount.collectFlow { account ->
            AppActivityImpl::class.safeCast(activity).also { activity ->
                activity?.selectMenuItem(R.id.main_menu_item)
                activity?.showTradingAccountDialog(account)
            }
        }
    }

    /**
     * These indices must match the adapter positions in setupPager.
     */
    private fun DealCategory.pageToIndex() =
        when (this) {
            DealCategory.Market -> 0
            DealCategory.Pending -> 1
            DealCategory.History -> 2
        }

    override fun onDestroyView() {
        super.onDestroyView()

        // The timer starts in onResume and is stopped here, not in onPause, so it keeps running
        // while the view exists.
        stopTimer(viewModel.sessionTimer)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so margin data is re-requested each time the screen comes back.
        viewModel.requestMarginRefresh()
        viewModel.sessionTimer.start()
        toolbar?.setNavigationMode(navigationTypeBack = false)

        analytics.trackScreenEventDefaults(
            screen = AnalyticsScreen.Orders.analyticsName(),
            tab = AnalyticsTab.ManageOrders.analyticsName(),
        )
        setCheckedMenuItem(R.id.deals_menu_item)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        registerFragmentLifecycle(viewModel.tradingServiceFlow)
        // A "page" value in the saved state takes priority over the one passed in the arguments by
        // newInstance.
        val selectedPage = savedInstanceState?.getString("page") ?: arguments?.getString("page")
        setupPager(selectedPage?.let { DealCategory.fromCode(it) })
        subscribeOnDealsAdapter()
        subscribeOnOpenDealsToolbar()
        subscribeOnGoogleRateInApp()
        subscribeOnRateDialog()
        subscribeOnRateDialogWithGoogleForm()
        reloadDeals()
        subscribeLoading()
        subscribeOnErrorCodes()
        subscribeOnPriceAlerts()
        subscribeOnNavigation()
        subscribeOnWrongAccount()
    }

    /**
     * Called once from onViewCreated and again on each onRefresh emission.
     */
    fun reloadDeals() {
        viewModel.updateMarginInfo()
    }

    companion object {
        fun newInstance(page: DealCategory?) =
            DealsFragment().apply {
                arguments =
                    Bundle().apply {
                        // A null page is stored as an empty string under "page".
                        putString("page", page?.code ?: "")
                    }
            }

        /**
         * Lives in the companion, so it is shared by all DealsFragment instances and outlives any
         * single view.
         */
        var selectedTab: PagerLastPosition? = null
    }
}
