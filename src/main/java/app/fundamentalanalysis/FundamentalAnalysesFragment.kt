/*
 * Shows a paged list of fundamental analyses with pull-to-refresh and opens a detail screen when
 * an item is clicked. One adapter lives for the whole fragment and is fed the view model's
 * PagingData. The RecyclerView, load-state listener and data observer are attached in
 * onViewCreated and detached in onDestroyView, so each recreated view registers them afresh. Load
 * states drive the refresh spinner, and inserts at the top scroll the list back to its start.
 */
package app.fundamentalanalysis

import app.mvvm.helper.collectFlow
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.screens.base.BaseMvvmFragment as BaseFragment

import com.lanrevex.databinding.FragmentFundamentalAnalysesBinding
import com.lanrevex.network.api.models.market_insights.FundamentalAnalysis

import app.util2.SpacingItemDecoration

import resources.R

internal class FundamentalAnalysesFragment : BaseFragment<FundamentalAnalysesViewModel, FragmentFundamentalAnalysesBinding>
    (FundamentalAnalysesViewModel::class, FragmentFundamentalAnalysesBinding::inflate) {

    /**
     * Created once per fragment instance, so it outlives each view; the click lambda receives the
     * item's slug.
     */
    private var adapter = FundamentalAnalysisAdapter { slug -> openAnalysisDetail(slug) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Set up before super builds the view; the title is read through the activity, so null is
        // passed when no activity is attached.
        toolbar?.apply {
            setTitle(activity?.getString(R.string.fundamental_analysis))
            setOutlineEnabled(false)
            setToolbarVisible(false)
            setNavigationMode(true)
            setCanMove(false)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Detached here because the adapter survives the view: registering the same
        // AdapterDataObserver again in the next onViewCreated would throw, and clearing the
        // RecyclerView's adapter leaves the adapter no longer referencing the destroyed list.
        adapter.removeLoadStateListener(loadStateListener)
        adapter.unregisterAdapterDataObserver(dataObserver)
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    private val loadStateListener: (
        CombinedLoadStates
    ) -> Unit = { loadStates: CombinedLoadStates ->
        if (isResumed) {
            // The spinner shows only while a refresh is loading, as on the first load or after a
            // swipe; updates are ignored while not resumed.
            binding.swipeRefresh.isRefreshing = (loadStates.refresh is LoadState.Loading)
        }
    }

    private val dataObserver = object : RecyclerView.AdapterDataObserver() {

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            if (!isResumed) return

            // An insert at position 0, as when a refresh puts new items at the top, scrolls back
            // to the start.
            if (positionStart == 0) binding.recyclerView.scrollToPosition(0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.swipeRefresh.setOnRefreshListener { adapter.refresh() }

        // Loading is started in the view model, and each PagingData it emits is handed to the
        // adapter; null emissions are skipped.
        launchSafely { viewModel.collectFundamentalAnalysis() }
        collectFlow(viewModel.fundamentalAnalyses) { pagingData: PagingData<FundamentalAnalysis>? ->
            if (pagingData != null) adapter.submitData(pagingData)
        }
        androidx.core.view.ViewCompat.setNestedScrollingEnabled(binding.recyclerView, false)
        with(binding.recyclerView) {
            this.layoutManager = LinearLayoutManager(context)
            this.adapter = this@FundamentalAnalysesFragment.adapter
            addItemDecoration(SpacingItemDecoration()
                .setSpacing(R.dimen.list_spacing)
                .setMargin(R.dimen.list_margin)
                .setTopMargin(R.dimen.list_vertical_margin)
                .setBottomMargin(R.dimen.list_vertical_margin)
                .setOrientation(SpacingItemDecoration.Orientation.VERTICAL))
        }
        adapter.addLoadStateListener(loadStateListener)
        adapter.registerAdapterDataObserver(dataObserver)
    }

    private fun openAnalysisDetail(slug: String) {
        val fragment = FundAnalysisFullFragment.newInstance(slug)
        baseActivity?.openFragment(fragment, viewModel.screenName)
    }

    companion object {
        fun newInstance(): FundamentalAnalysesFragment = FundamentalAnalysesFragment()
    }
}
