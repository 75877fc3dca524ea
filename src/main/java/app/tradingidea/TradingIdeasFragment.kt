/*
 * Shows a paged, pull-to-refresh list of trading ideas and opens an idea's detail screen when one
 * is tapped. The adapter lives as long as the fragment, while its listeners and the list view
 * belong to the view: they are attached in onViewCreated and detached in onDestroyView. The view
 * model's paging flow feeds the adapter, and the adapter's load states drive the refresh spinner.
 */
package app.tradingidea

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
import databinding.FragmentTradingIdeasBinding
import androidx.core.view.ViewCompat
import resources.R
import app.util2.SpacingItemDecoration

class TradingIdeasFragment : BaseMvvmFragment<TradingIdeasViewModel, FragmentTradingIdeasBinding>(
    TradingIdeasViewModel::class,
    FragmentTradingIdeasBinding::inflate
) {

    /**
     * Created once per fragment, so it survives view recreation; the tapped item's slug opens its
     * detail screen.
     */
    private val adapter = TradingIdeaAdapter { slug ->
        openIdeaDetail(slug)
    }

    private fun openIdeaDetail(slug: String) {
        val fragment = TradingIdeaFullFragment.newInstance(slug)
        // Nothing opens when there is no base activity; the view model's screen name is passed
        // along with the detail fragment.
        baseActivity?.let {
            it.openFragment(fragment, viewModel.screenName)
        }
    }

    private val loadStateListener = { loadStates: CombinedLoadStates ->
        if (isResumed) {
            binding.swipeRefresh.isRefreshing = loadStates.refresh is LoadState.Loading
        }
    }

    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            if (!isResumed) return
            // Only inserts at the head, such as new items after a refresh, scroll the list back to
            // the top; appends at the end keep the scroll position.
            if (positionStart == 0) {
                binding.recyclerView.scrollToPosition(0)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The toolbar is configured before super inflates the view.
        toolbar?.apply {
            setTitle(activity?.getString(R.string.trading_ideas))
            setOutlineEnabled(false)
            setToolbarVisible(false)
            setNavigationMode(true)
            setBackButtonVisible()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // The adapter outlives the view and holds this listener and observer, so both must be
        // removed here or a recreated view would register second copies.
        adapter.removeLoadStateListener(loadStateListener)
        adapter.unregisterAdapterDataObserver(dataObserver)
        // Detaching lets the old list view be released while the adapter is kept for the next
        // view.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.apply {

            // A refresh reloads from the first page, because the paging source gives no refresh
            // key.
            binding.swipeRefresh.setOnRefreshListener { adapter.refresh() }

            launchSafely { collectTradingIdeas() }
            // Null values are skipped; each non-null paging snapshot replaces the adapter's data.
            collectFlow(tradingIdeas) { it?.let { data -> adapter.submitData(data) } }
        }

        ViewCompat.setNestedScrollingEnabled(binding.recyclerView, false)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@TradingIdeasFragment.adapter
            addItemDecoration(
                SpacingItemDecoration().setSpacing(R.dimen.normal_2)
                    .setMargin(R.dimen.large_4)
                    .setTopMargin(R.dimen.normal_1)
                    .setBottomMargin(R.dimen.normal_1)
                    .setOrientation(SpacingItemDecoration.Orientation.VERTICAL)
            )
        }

        // Registered after the adapter is set on the list, and undone in onDestroyView.
        adapter.addLoadStateListener(loadStateListener)
        adapter.registerAdapterDataObserver(dataObserver)
    }

    companion object {
        fun newInstance() = TradingIdeasFragment()
    }
}
