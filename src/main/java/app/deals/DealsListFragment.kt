/*
 * Shows the selected account's deals as a list: either market deals or pending orders, chosen by a
 * boolean argument that is passed into the view model. The view model's deals and empty-state
 * flows fill the adapter and toggle the placeholder, while its quote events go straight to the
 * adapter for live prices. Adapter callbacks handle row actions. They open the symbol in a trading
 * app, modify the deal (pending orders in a full-screen editor, market orders in a bottom dialog)
 * or close it with a mode-specific dialog, logging analytics on the way. Deals are refreshed when
 * the view is created and again on every resume.
 */
package app.deals

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.chart.dialog.CloseDealsMarketBottomDialog
import app.chart.dialog.CloseDealsPendingBottomDialog
import app.deals.ui.OpenDealsAdapter
import app.dialogs.modifyorder.ModifyOrderComposeBottomDialog
import app.resources2.ResourceIds
import app.screens.base.BaseMvvmFragment
import app.util2.CodeEnum
import app.util2.TradingAppLauncher
import util.setVisible
import app.viewmodel.Tab
import analytics.Analytics
import analytics.AnalyticsScreen
import analytics.AnalyticsTab
import analytics.TradingEvent
import com.lanrevex.databinding.FragmentOpenDealsListBinding
import com.lanrevex.domain.tradingaccounts.model.TradingApp
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.model.DealsPlatform
import com.lanrevex.network.api.models.trading_accounts.Platform
import com.lanrevex.screens.AppActivityImpl
import com.lanrevex.trading.registerFragmentLifecycle
import pendingorders.ModifyPendingFragment

/**
 * Implements both adapter listener interfaces, so every row action and analytics callback from the
 * list lands in the overrides below.
 */
class DealsListFragment : BaseMvvmFragment<DealsListViewModel, FragmentOpenDealsListBinding>(DealsListViewModel::class, FragmentOpenDealsListBinding::inflate),
    OpenDealsAdapter.DealActionListener,
    OpenDealsAdapter.AnalyticsListener {

    companion object {

        /**
         * The only argument key. isPending reads it through requireArguments, so an instance
         * created without newInstance or newPendingInstance throws when isPending is first read.
         */
        private const val ARG_PENDING = "pending"

        fun newInstance(): DealsListFragment = DealsListFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_PENDING, false) }
        }

        fun newPendingInstance(): DealsListFragment {
            return DealsListFragment().apply {
                arguments = Bundle().apply { putBoolean(ARG_PENDING, true) }
            }
        }
    }

    override val isNestedFragment: Boolean = true
    override val pageMode: Tab = Tab.ORDERS

    private val isPending: Boolean by lazy { requireArguments().getBoolean(ARG_PENDING) }
    /**
     * The adapter gets a property reference rather than a value, so it reads whichever account is
     * selected at the time of each call.
     */
    private val adapter: OpenDealsAdapter by lazy { OpenDealsAdapter(this, this, viewModel::selectedAccount) }

    override fun createViewModel(arguments: Bundle): DealsListViewModel = DealsListViewModel(isPending)

    /**
     * Only a parent of type DealsFragment is asked to reload. Under any other parent this does
     * nothing.
     */
    override fun onDealsChanged() {
        (parentFragment as? DealsFragment)?.reloadDeals()
    }

    override fun onDealClicked(deals: DealsPlatform) {
        // Opens the deal's symbol in the MT4 or OTR trading app
        val account = viewModel.selectedAccount ?: return
        // The two checks are independent. An account on any other platform, or no selected
        // account, launches nothing.
        if (account.platform == Platform.MT4)
            TradingAppLauncher.runTrading(account, TradingApp.MT4_OTP, CodeEnum.Code3, deals.symbol)
        if (account.platform == Platform.OTR)
            TradingAppLauncher.runTrading(account, TradingApp.OTR, CodeEnum.Code3, deals.symbol)
    }

    override fun onModifyDealRequested(deals: DealsPlatform) {
        Analytics.logEvent("modify_order_open_clicked", null)
        val account = viewModel.selectedAccount ?: return
        // Pending orders open an editor added to the activity's container and back stack, so Back
        // returns to this list. Market orders get a bottom dialog owned by this fragment's child
        // manager.
        if (OrderType.fromCmd(deals.cmd).isPending) {
            val fragment = ModifyPendingFragment.newInstance(
                deals,
                account.accountNumber,
                !account.isOtr
            )
            fragment.setParentFragment(this)
            ((baseActivity as? AppActivityImpl)?.supportFragmentManager?.beginTransaction()
                ?.add(ResourceIds.fragmentContainer, fragment, ModifyPendingFragment::class.java.simpleName)
                ?.addToBackStack(ModifyPendingFragment::class.java.simpleName)
                ?.commit())
        } else {
            ModifyOrderComposeBottomDialog.newInstance(deals, account.accountNumber).show(childFragmentManager, "")
        }
    }

    /**
     * Logs the details screen name for the current mode, while onResume logs the list screen name.
     * Both use the ManageOrders tab.
     */
    override fun trackEvent() {
        analytics.trackScreenEvent(
            if (isPending) AnalyticsScreen.PendingOrderDetails.analyticsName()
            else AnalyticsScreen.MarketOrderDetails.analyticsName(),
            AnalyticsTab.ManageOrders.analyticsName()
        )
    }

    override fun onResume() {
        super.onResume()
        // Refresh the list every time the fragment becomes visible.
        viewModel.refreshDeals()
        analytics.trackScreenEvent(
            if (isPending) AnalyticsScreen.PendingOrdersList.analyticsName()
            else AnalyticsScreen.MarketOrdersList.analyticsName(),
            AnalyticsTab.ManageOrders.analyticsName()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerFragmentLifecycle(viewModel.tradingServiceFlow)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@DealsListFragment.adapter
        }

        binding.button.setOnClickListener(::onTradingClicked)
        // Quotes bypass the deals list and go straight to the adapter.
        collect(viewModel.quoteFlow) { adapter.onQuoteUpdated(it) }
        subscribeOnEmptyListVisibility()
        subscribeOnOpenDeals()
        viewModel.refreshDeals()
    }
    private fun onTradingClicked(view: View) {
        // Switches the shared data source to the trading tab rather than navigating from this
        // fragment.
        viewModel.dataSource.selectTab(Tab.TRADING)
    }

    private fun subscribeOnEmptyListVisibility() {
        collect(viewModel.emptyStateFlow) {
            binding.flOrderEmptyList.setVisible(it)
            // When the list is empty, the adapter is cleared from this flow as well as from the
            // deals flow, which also emits an empty list in that case.
            if (it) adapter.setDeals(emptyList())
        }
    }

    private fun subscribeOnOpenDeals() {
        collect(viewModel.dealsFlow) {
            adapter.setDeals(it)

        }
    }

    override fun onCloseDealRequested(deals: DealsPlatform) {
        // This is the same flag as isPending, since createViewModel passes isPending into the view
        // model.
        if(viewModel.isPendingMode()) {
            trackOrderAction()
            CloseDealsPendingBottomDialog.newInstance(deals).show(childFragmentManager, CloseDealsMarketBottomDialog::class.java.simpleName)
        }
        else {
            trackOrderTypeSelected(deals)
            CloseDealsMarketBottomDialog.newInstance(deals).show(childFragmentManager, CloseDealsMarketBottomDialog::class.java.simpleName)
        }
    }

    private fun trackOrderTypeSelected(deal: DealsPlatform) {
        // The market close event records the deal's type and the direction of that type, both as
        // analytics names.
        TradingEvent.MarketOrderCloseClick(
            type = deal.type.toAnalyticsName(),
            direction = deal.type.direction.toAnalyticsName()
        ).let { Analytics.track(it) }
    }

    private fun trackOrderAction() {
        // The pending cancel event carries no data about the deal.
        TradingEvent.PendingOrderCancelClick.let { Analytics.track(it) }
    }
}
