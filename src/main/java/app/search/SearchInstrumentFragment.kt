/*
 * Shows a searchable list of instruments, split into tabs by group, inside a parent platform
 * screen. Text typed into the toolbar's search view goes through DebounceSearchListener into the
 * adapter's text filter. The selected tab's title picks which symbols the view model returns, and
 * that choice is re-run on resume and on every symbol or order emission. Ticks pass through
 * throttled() into the adapter as quotes. An empty list shows the empty-state view. Choosing an
 * instrument hands it, with the current query, to the parent fragment.
 */
package app.search

import analytics.Analytics
import analytics.AnalyticsScreen
import analytics.AnalyticsTab
import analytics.TradingEvent
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.EventTracker
import app.deals.ui.SearchInstrumentsAdapter
import app.deals.ui.InstrumentsAdapter
import app.di.InstrumentGroupListQualifier
import app.platform.AnalyticsEvent
import app.platform.MainPlatformFragment
import app.platform.throttled
import app.resources2.ResourceIds
import app.screens.base.BaseMvvmFragment
import app.symbols.SymbolsListViewModel
import app.util2.applyPageInfo
import app.viewmodel.HeaderState
import com.google.android.material.tabs.TabLayout
import com.lanrevex.databinding.FragmentSearchQuoteBinding
import com.lanrevex.model.platform.instrument.InstrumentGroup
import com.lanrevex.model.platform.instrument.Symbol
import java.util.Locale
import kotlinx.coroutines.flow.StateFlow
import org.koin.android.ext.android.inject

class SearchInstrumentFragment : BaseMvvmFragment<SymbolsListViewModel, FragmentSearchQuoteBinding>(
    SymbolsListViewModel::class, FragmentSearchQuoteBinding::inflate
), InstrumentsAdapter.Listener {

    /**
     * Assigned only in subscribeOnViewModel, which runs from onViewCreated; onDestroy reads it only
     * when it has been assigned.
     */
    lateinit var bottomBarState: StateFlow<HeaderState>

    private val instrumentGroups: ArrayList<InstrumentGroup> by inject(InstrumentGroupListQualifier)
    private val presenter: InstrumentConditionMatcher by inject()
    /**
     * Reading presenter here resolves its lazy Koin injection while the fragment is being
     * constructed, so a failed resolution fails construction.
     */
    private val adapter = SearchInstrumentsAdapter(this, true, presenter)

    override fun createViewModel(arguments: Bundle): SymbolsListViewModel = SymbolsListViewModel()

    override fun onDestroy() {
        // onDestroy can run without onViewCreated having assigned bottomBarState, and reading an
        // unassigned lateinit would throw; page info is reapplied to the parent only when the
        // header is not visible.
        if (::bottomBarState.isInitialized && bottomBarState.value != HeaderState.VisibleHeader) {
            applyPageInfo(parentFragment, viewModel.screenRouter)
        }
        super.onDestroy()
        Log.d("SearchInstrument", "destroy")
    }

    override fun onDestroyView() {
        val searchItem = activity?.findViewById<Toolbar>(ResourceIds.toolbar)?.menu?.findItem(ResourceIds.actionViewItem)
        (searchItem?.actionView as? SearchView)?.setOnQueryTextListener(null)
        super.onDestroyView()
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // Filter the list by the query typed into the toolbar's search view
        val searchItem = activity?.findViewById<Toolbar>(ResourceIds.toolbar)?.menu?.findItem(ResourceIds.actionViewItem)
        val searchView = searchItem?.actionView as? SearchView
        searchView?.apply {
            inputType = InputType.TYPE_CLASS_TEXT
            setOnQueryTextListener(DebounceSearchListener(lifecycleScope) { query ->
                val filterType = query?.lowercase(Locale.getDefault())
                adapter.filter.filter(filterType)
            })
        }
        binding.quoteHeader.adjustPadding()
        binding.recyclerList.run {
            // Inside run, a bare adapter would mean the RecyclerView's own property, so the
            // fragment's adapter is named explicitly.
            this@SearchInstrumentFragment.adapter.let { adapter = it }
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            layoutManager = LinearLayoutManager(context)
        }

        // Groups without a name get no tab, so tab positions do not line up with instrumentGroups
        // indices. For example, groups A, null and B give the tabs All, A and B.
        val groupTitles = instrumentGroups.mapNotNull { it.name }
        val titles = arrayListOf("All") + groupTitles
        with(binding.tabs) {
            // The first tab added is selected before the listener is attached, so no callback
            // fires for it; onResume applies that first filter.
            titles.forEach { addTab(newTab().setText(it)) }
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    applyFilter()
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }

        analytics.trackScreenEvent(
            AnalyticsScreen.InstrumentsSearching.analyticsName(),
            AnalyticsTab.Trading.analyticsName()
        )
        subscribeOnViewModel()
    }

    override fun onResume() {
        super.onResume()
        applyFilter()
    }

    private fun applyFilter() {
        // The symbol list is looked up by the tab's text, not its position, and replaces the
        // adapter's current symbols.
        adapter.setSymbols(viewModel.getSymbolsByGroup(selectedTabTitle))
    }

    override fun onInstrumentSelected(symbol: Symbol) {
        (parentFragment as? MainPlatformFragment)?.selectSymbol(
            symbol = symbol.symbol.toString(), source = AnalyticsEvent.Search(adapter.getCurrentQuery())
        )
    }

    private fun subscribeOnViewModel() {
        viewModel.tickFlow.throttled().collectFlow { adapter.updateQuotes(it) }
        viewModel.symbolFlow.collectFlow { applyFilter() }
        viewModel.orderFlow.collectFlow { applyFilter() }
        binding.recyclerList.emptyFlow.collectFlow { isEmpty ->
            binding.llEmptyList.isVisible = isEmpty
            // The event is sent only when a query is active, so a group that is empty with no
            // query is not tracked.
            if (isEmpty && adapter.getCurrentQuery().isNotEmpty()) {
                Analytics.track(
                    event = TradingEvent.EmptyStateInSearch(
                    adapter.getCurrentQuery(), selectedTabTitle,
                    AnalyticsScreen.InstrumentsSearching.analyticsName()
                ))
            }
        }
        // This is assigned after the collectors are registered; it is the value onDestroy checks.
        bottomBarState = viewModel.dataSource.headerFlow
    }

    private val selectedTabTitle: String
        get() {
            // With no tab selected, getTabAt returns null, and toString on that null gives the
            // text "null", which then becomes the group name.
            return binding.tabs.getTabAt(binding.tabs.selectedTabPosition)?.text.toString()
        }

    companion object {
        fun createInstance() = SearchInstrumentFragment()
    }
}
