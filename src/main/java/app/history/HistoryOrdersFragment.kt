/*
 * Shows closed orders as a paged list in a RecyclerView, fed by the view model's deals flow.
 * Scrolling near the end makes EndlessScrollListener call loadNextPage, and pagingStateFlow
 * switches the loading, empty and error panels. Each error from errorsFlow reopens paging and
 * shows a toast. Every view creation starts from a refresh, and the action button triggers another
 * refresh.
 */
package app.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsScreen
import analytics.AnalyticsTab
import app.deals.ui.DealsDiffAdapter
import app.deals.ui.OpenDealsAdapter
import app.screens.base.BaseMvvmFragment
import app.util2.UiUtils
import app.viewmodel.Tab
import com.lanrevex.databinding.FragmentGaldeVikBinding
import com.lanrevex.trading.registerFragmentLifecycle

class HistoryOrdersFragment :
    BaseMvvmFragment<HistoryOrdersViewModel, FragmentGaldeVikBinding>(
        HistoryOrdersViewModel::class,
        FragmentGaldeVikBinding::inflate,
    ),
    OpenDealsAdapter.AnalyticsListener {

    companion object {
        fun create() = HistoryOrdersFragment()
    }

    private val platformTab: Tab
        get() = Tab.ORDERS

    override val isNestedFragment: Boolean
        get() = true
    override val pageMode: Tab
        get() = platformTab

    /**
     * The adapter is built on first use and passes viewModel::selectedAccount as a function
     * reference, so it can read the account on demand rather than take one value up front.
     */
    private val adapterLazy = lazy { DealsDiffAdapter(viewModel::selectedAccount, this) }
    private val tradingAdapter: DealsDiffAdapter
        get() = adapterLazy.value

    /**
     * The adapter calls this through AnalyticsListener to report the order-details screen, while
     * onResume reports the list screen.
     */
    override fun trackEvent() {
        analytics.trackScreenEvent(
            AnalyticsScreen.ClosedOrderDetails.analyticsName(),
            AnalyticsTab.ManageOrders.analyticsName(),
        )
    }

    /**
     * This listener is a fragment field, so its page count and loading flag outlive a recreated
     * view.
     */
    private val pagingListener = object : EndlessScrollListener() {
        override fun onLoadMore() {
            viewModel.loadNextPage()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The null check comes first because requireContext throws when the fragment is detached.
        if (context != null && UiUtils.isLandscape(requireContext())) {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        analytics.trackScreenEvent(
            AnalyticsScreen.ClosedOrdersList.analyticsName(),
            AnalyticsTab.ManageOrders.analyticsName(),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerFragmentLifecycle(this, viewModel.tradingServiceFlow)

        binding.itemList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = tradingAdapter
            addOnScrollListener(pagingListener)
        }
        binding.actionButton.setOnClickListener { viewModel.refresh() }

        // Each branch shows one panel and hides the others, except Success, which leaves the empty
        // panel as it was.
        collect(viewModel.pagingStateFlow) { state ->
            when (state) {
                is PagingUiState.Error -> {
                    binding.flOrderEmptyList.visibility = View.GONE
                    binding.flLoading.visibility = View.GONE
                    binding.llError.visibility = View.VISIBLE
                }

                is PagingUiState.Success -> {
                    binding.flLoading.visibility = View.GONE
                    binding.llError.visibility = View.GONE
                }

                is PagingUiState.Loading -> {
                    binding.flOrderEmptyList.visibility = View.GONE
                    binding.llError.visibility = View.GONE
                    binding.flLoading.visibility = View.VISIBLE
                }

                is PagingUiState.Empty -> {
                    binding.flLoading.visibility = View.GONE
                    binding.llError.visibility = View.GONE
                    binding.flOrderEmptyList.visibility = View.VISIBLE
                }

                // Other states leave the views unchanged
                else -> Unit
            }
        }

        collect(viewModel.dealsFlow) { deals ->
            tradingAdapter.submitDeals(deals)
        }

        collect(viewModel.errorsFlow) { message ->
            pagingListener.onLoadFailed()
            context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
        }

        // Runs after the collectors are set up, so the first states and deals reach the views.
        viewModel.refresh()
    }
}
