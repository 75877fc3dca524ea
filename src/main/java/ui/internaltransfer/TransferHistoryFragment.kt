/*
 * Shows the internal transfer history as a paged list and lets the user filter it from a bottom
 * sheet. Scrolling near the end makes `pagingListener` call `loadHistory`, and each page arrives
 * through the `historyPager` observer. The observer replaces the list after a filter change and
 * appends to it otherwise. It tells the two apart by the view model's `filterChanged` flag, which
 * it clears after use. A tapped filter goes to `changeSelectedFilter`, and the filter button hides
 * while scrolling down.
 */
package ui.internaltransfer

import app.filter.TransactionAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.ui.binding.CoordinatorRecyclerBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.EndlessScrollListener
import res.DrawableIds
import app.resources2.StringIds
import app.util2.AppUtils
import app.util2.Outcome
import androidx.core.content.ContextCompat

class TransferHistoryFragment : BaseFragment() {

    override val toolbarVisible = true

    private val viewModel: InternalTransferHistoryViewModel by viewModel()

    private val adapter by lazy { TransactionAdapter() }

    /**
     * Each trigger asks the view model for the next page. Pausing the listener stops these
     * requests.
     */
    private val pagingListener = EndlessScrollListener { viewModel.loadHistory() }

    private var binding: CoordinatorRecyclerBinding
        get() = viewBinding as CoordinatorRecyclerBinding
        set(value) {
            viewBinding = value
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CoordinatorRecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The adapter belongs to the fragment (it is lazy) and outlives the view, so it is
        // detached here.
        binding.recyclerView.adapter = null
        super.onDestroyView()
        // The list is cleared so that, once the view is recreated, `itemCount` is 0 and the first
        // page is submitted rather than appended to stale rows.
        adapter.submitList(emptyList())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar?.apply {
            clearActionIcons()
            setTitle(getString(StringIds.internalTransferHistory))
            setOutlineEnabled(true)
            setNavigationMode(false)
        }

        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            adapter = this@TransferHistoryFragment.adapter
            addOnScrollListener(pagingListener)
            addOnScrollListener(ScrollListener())
        }

        binding.floatingActionButton.setOnClickListener(::onFilterClick)
        observeHistory()
        viewModel.loadHistory()
    }

    private fun observeHistory() {
        viewModel.historyPager
                .observe(viewLifecycleOwner, {
                    // After a filter change, the first page replaces all rows and paging restarts.
                    // Clearing the flag makes the pages that follow append.
                    if (viewModel.filterChanged) {
                        pagingListener.setPaused(false)
                        viewModel.filterChanged = false
                        adapter.submitList(it)
                    } else {
                        // An empty page is treated as the end of the data and pauses paging. A
                        // non-empty page resumes it.
                        pagingListener.setPaused(it.isEmpty())
                        // With 0 rows the page is submitted. With 20 rows already loaded, a 20-row
                        // page is appended, giving 40.
                        when (adapter.itemCount == 0) {
                            true -> adapter.submitList(it)
                            false -> adapter.addItems(it)
                        }

                        // The empty state is shown only when nothing has loaded at all, not when a
                        // later page comes back empty.
                        if (it.isEmpty() && adapter.itemCount == 0) {
                            AppUtils.showEmptyState(binding.coordinatorLayout, Outcome.Empty)
                        }
                    }
                }, ::showError, ::setProgressVisible)
    }

    private fun onFilterClick(v: View) {
        // Until filter items exist, the tap does nothing. Only the first category's filters are
        // offered.
        if (viewModel.filterItems.isNotEmpty()) {
            val showFilterSheet = TransferFilterSheet.newInstance(viewModel.filterItems.first().filters, viewModel.selectedFilter)

            showFilterSheet.filterSelectedCallback = {
                if (it.value != viewModel.selectedFilter.value) {
                    // A value that cannot be parsed as an Int shows the plain filter icon, and a
                    // numeric value shows the selected-filter icon.
                    binding.floatingActionButton.setImageDrawable(ContextCompat.getDrawable(requireContext(), if (it.value.toIntOrNull() == null) DrawableIds.icFilter else DrawableIds.icFilterSelected))
                    AppUtils.hideEmptyState(binding.coordinatorLayout)
                }
                viewModel.changeSelectedFilter(it)
            }

            showFilterSheet.show(requireFragmentManager(), TransferFilterSheet::class.java.simpleName)
        }
    }

    // Slides the filter button out while scrolling down and back in on scrolling up.
    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        /**
         * This flag keeps the animation from restarting on every scroll event in the same
         * direction.
         */
        var hidden: Boolean = false

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy < 0 && hidden) {
                hidden = false
                binding.floatingActionButton.animate().translationY(0f)
            } else if (dy > 0 && !hidden) {
                hidden = true
                // The button moves 400 pixels down, which takes it off screen.
                binding.floatingActionButton.animate().translationY(400f)
            }
        }
    }

    companion object {
        fun newInstance() = TransferHistoryFragment()
    }
}
