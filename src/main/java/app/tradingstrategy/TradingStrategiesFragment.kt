/*
 * Shows a paged, pull-to-refresh list of trading strategies and opens a detail screen when an item
 * is tapped. onViewCreated starts the view model's collection, passes each non-null paging value
 * to the adapter, and links the adapter's load states to the refresh spinner and its insertions to
 * a scroll back to the top. The listener and observer are registered at the end of onViewCreated
 * and removed in onDestroyView, because the adapter field lives longer than the view.
 */
package app.tradingstrategy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources2.DimenIds
import app.resources2.ResourceIds2
import app.screens.base.BaseMvvmFragment
import app.ui.binding.FragmentTradingStrategiesBinding
import app.util2.SpacingItemDecoration

class TradingStrategiesFragment : BaseMvvmFragment<TradingStrategiesViewModel, FragmentTradingStrategiesBinding>(
    TradingStrategiesViewModel::class,
    FragmentTradingStrategiesBinding::inflate
) {

    companion object {
        fun newInstance(): TradingStrategiesFragment {
            return TradingStrategiesFragment()
        }
    }

    /**
     * Each item click passes that item's slug to navigateToDetail.
     */
    private val adapter = TradingStrategyAdapter {
        navigateToDetail(it)
    }

    /**
     * The spinner shows only while a refresh load is running, so loading further pages never turns
     * it on. The isResumed check skips any update while the fragment is not resumed.
     */
    private val loadStateListener: (CombinedLoadStates) -> Unit = { loadStates ->
        if (isResumed) {
            binding.swipeRefresh.isRefreshing = loadStates.refresh is LoadState.Loading
        }
    }

    // Keeps the list at the top when fresh items arrive at its start
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        // Only insertions that start at position 0, such as the first page after a refresh, cause
        // the scroll. Pages appended at the end leave the scroll position alone.
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            if (!isResumed) return
            if (positionStart == 0) {
                binding.recyclerView.scrollToPosition(0)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        getToolbar()?.apply {
            setTitle(activity?.getString(ResourceIds2.trading_strategies_title))
            setOutlineEnabled(false)
            setToolbarVisible(false)
            setNavigationMode(true)
            setNavButtonVisibility(true)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The listener and observer are removed before the view goes away, so the adapter, which
     * belongs to the fragment, no longer calls into the old binding. Setting the RecyclerView's
     * adapter to null drops the view's link to the adapter.
     */
    override fun onDestroyView() {
        adapter.removeLoadStateListener(loadStateListener)
        adapter.unregisterAdapterDataObserver(dataObserver)
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding
        val viewModel = this.viewModel

        // Pulling down restarts paging from the first page.
        binding.swipeRefresh.setOnRefreshListener { adapter.refresh() }

        launchSafely { viewModel.collectTradingStrategy() }
        collect(viewModel.tradingStrategies) {
            // Null values from the view model are ignored.
            it?.let { adapter.submitData(it) }
        }

        ViewCompat.setNestedScrollingEnabled(binding.recyclerView, false)
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            SpacingItemDecoration()
                .setSpacing(DimenIds.item_spacing)
                .setMargin(DimenIds.screen_margin)
                .setTopMargin(DimenIds.list_vertical_margin)
                .setBottomMargin(DimenIds.list_vertical_margin)
                .setOrientation(SpacingItemDecoration.Orientation.VERTICAL)
        )
        adapter.addLoadStateListener(loadStateListener)
        adapter.registerAdapterDataObserver(dataObserver)
    }

    /**
     * Opens the detail fragment for this slug and passes the view model's screenName along with
     * it.
     */
    private fun navigateToDetail(slug: String) {
        val fragment = TradingStrategyFullFragment.newInstance(slug)
        baseActivity?.openFragment(fragment, viewModel.screenName)
    }
}
