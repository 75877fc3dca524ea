/*
 * Shows a paged list of technical analyses with pull-to-refresh and opens a detail screen when an
 * item is tapped. The view model's paging flow is collected and submitted to the adapter. The
 * adapter's load-state listener drives the refresh spinner, and a data observer scrolls back to
 * the top when items arrive at position 0. Both are registered at the end of onViewCreated and
 * removed in onDestroyView, because the adapter field lives as long as the fragment while the view
 * can be destroyed and recreated.
 */
package app.technicalanalysis

import app.mvvm.helper.collectFlow
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.screens.base.BaseMvvmFragment
import app.ui.binding.FragmentTechnicalAnalysisListBinding
import app.util2.SpacingItemDecoration

class TechnicalAnalysesFragment : BaseMvvmFragment<TechnicalAnalysesViewModel, FragmentTechnicalAnalysisListBinding>(
    TechnicalAnalysesViewModel::class,
    FragmentTechnicalAnalysisListBinding::inflate
) {

    /**
     * Held by the fragment rather than the view, so the same adapter is reattached after the view
     * is recreated; taps forward the item's slug to openTechAnalysis.
     */
    private var adapter = TechnicalAnalysisAdapter { slug -> openTechAnalysis(slug) }

    private val loadStateListener: (CombinedLoadStates) -> Unit = { loadStates ->
        if (isResumed) {
            // The spinner shows only while the refresh load is in progress; both NotLoading and
            // Error hide it.
            binding.swipeRefresh.isRefreshing = loadStates.refresh is LoadState.Loading
        }
    }

    /**
     * Keeps the list at the top when fresh data arrives, for example the first page after a
     * refresh.
     */
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            if (!isResumed) return
            // Appended pages insert at positions greater than 0, so they leave the user's scroll
            // position alone.
            if (positionStart == 0) {
                binding.recyclerView.scrollToPosition(0)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The toolbar is configured before super inflates the view; if there is no toolbar, this
        // step is skipped.
        toolbar?.apply {
            setTitle(getString(app.resources2.R.string.technical_analysis))
            setOutlineEnabled(false)
            setToolbarVisible(visible = false)
            setNavigationMode(true)
            setNavButtonVisibility(true)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Detaching the listener and observer first stops them from reaching the binding of a
        // destroyed view.
        adapter.removeLoadStateListener(loadStateListener)
        adapter.unregisterAdapterDataObserver(adapterDataObserver)
        // Clearing the adapter releases the RecyclerView from the adapter, which outlives this
        // view.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A swipe asks the adapter to reload from the paging source; the spinner then follows the
        // load state.
        binding.swipeRefresh.setOnRefreshListener { adapter.refresh() }

        launchSafely { viewModel.collectTechnicalAnalyses() }

        collectFlow(viewModel.technicalAnalyses) {
            // Null emissions from the view model are skipped, so the adapter keeps its current
            // data.
            it?.let { data -> adapter.submitData(data) }
        }

        androidx.core.view.ViewCompat.setNestedScrollingEnabled(binding.recyclerView, false)
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@TechnicalAnalysesFragment.adapter
            addItemDecoration(
                SpacingItemDecoration()
                    .setSpacing(app.resources2.R.dimen.item_spacing)
                    .setMargin(app.resources2.R.dimen.margin)
                    .setTopMargin(app.resources2.R.dimen.vertical_margin)
                    .setBottomMargin(app.resources2.R.dimen.vertical_margin)
                    .setOrientation(SpacingItemDecoration.Orientation.VERTICAL)
            )
        }

        // These are attached only after the adapter is set, and they are removed again in
        // onDestroyView.
        adapter.addLoadStateListener(loadStateListener)
        adapter.registerAdapterDataObserver(adapterDataObserver)
    }

    private fun openTechAnalysis(slug: String) {
        val fragment = TechAnalysisFullFragment.newInstance(slug)
        // Nothing opens when the host is not a base activity; the view model's screen name is
        // passed with the detail fragment.
        baseActivity?.let { it.openFragment(fragment, viewModel.screenName) }
    }

    companion object {
        fun newInstance(): TechnicalAnalysesFragment = TechnicalAnalysesFragment()
    }
}
