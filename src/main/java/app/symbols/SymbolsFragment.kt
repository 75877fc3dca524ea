/*
 * Hosts the trading symbol lists as ViewPager2 tabs, one page per group name emitted by the view
 * model. Each groupNamesFlow emission tears down and rebuilds the adapter, tab mediator and page
 * callback, then restores the last tab from the companion's pendingTabSelection via the session
 * store. Opening the toolbar search view swaps in a search fragment, and closing it removes that
 * fragment and refreshes the current list.
 */
package app.symbols

import app.mvvm.helper.collectFlow
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import analytics.AnalyticsScreen
import analytics.AnalyticsTab
import app.core.SessionStore
import app.search.SearchInstrumentFragment
import app.resources2.AnimIds
import app.resources2.ResourceIds
import app.screens.base.BaseMvvmFragment
import app.util2.PagerLastPosition
import app.util2.getPageFragment
import app.util2.newPosition
import app.util2.resolvePosition
import app.viewmodel.Tab
import com.google.android.material.tabs.TabLayoutMediator
import com.lanrevex.databinding.QuotesFragmentBinding
import com.lanrevex.featuremanager.providers.local.DevelopmentConfig
import com.lanrevex.trading.registerFragmentLifecycle
import feature.flags.FeatureFlagProvider2
import org.koin.android.ext.android.inject

class SymbolsFragment :
    BaseMvvmFragment<SymbolsViewModel, QuotesFragmentBinding>(SymbolsViewModel::class, QuotesFragmentBinding::inflate),
    View.OnAttachStateChangeListener {
    /**
     * Session store from which the pager position is resolved and into which new selections are
     * recorded.
     */
    private val symbolsViewModel: SessionStore by inject()
    /**
     * Flag source that chooses between the Compose and the view-based list for each page.
     */
    private val tradingViewModel: FeatureFlagProvider2 by inject()

    override val pageMode: Tab = Tab.TRADING
    override var menuRes: Int? = AnimIds.h
    val isOptionsMenuEnabled: Boolean = true

    private var pagesAdapter: PagesAdapter? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var pageChangeCallback: androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback? = null
    private var searchView: SearchView? = null
    private var searchMenuItem: MenuItem? = null

    // region: ViewPagerAdapter
    inner class PagesAdapter(private val pages: List<String>): FragmentStateAdapter(
        childFragmentManager, viewLifecycleOwner.lifecycle) {

        override fun getItemCount(): Int = pages.size

        /**
         * The flag is read per call, so a change affects only pages created afterwards; each page
         * gets its group name.
         */
        override fun createFragment(position: Int): Fragment {
            return if (tradingViewModel.isFeatureFlagEnabled(DevelopmentConfig.MARKET_WATCH_COMPOSE_MIGRATION)) {
                SymbolsListComposeFragment.create(pages[position])
            } else {
                SymbolsListFragment.create(pages[position])
            }
        }
    }
    // endregion

    private fun setupTabs(pages: List<String>) {
        // Each groupNamesFlow emission calls this again, so the old mediator, callback and adapter
        // are released first; attaching a mediator twice would throw.
        tabLayoutMediator?.takeIf { it.isAttached }?.detach()
        pageChangeCallback?.let { binding.vpQuotes.unregisterOnPageChangeCallback(it) }
        binding.vpQuotes.adapter = null

        val lastPosition = symbolsViewModel.resolvePosition(null, pendingTabSelection)
        // A position counts only with more than one page and inside range: with 3 pages, 2 is
        // valid and 3 is not; with one page nothing is restored or recorded.
        fun isValidPosition(position: Int) = pages.size > 1 && pages.size > position

        lastPosition?.takeIf { isValidPosition(it) }?.let {
            binding.vpQuotes.setCurrentItem(it, false)
        }

        pagesAdapter = PagesAdapter(pages)
        binding.vpQuotes.adapter = pagesAdapter

        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (isValidPosition(position)) {
                    // Written to the companion, so the selection outlives this view and instance
                    // and is restored by the next setupTabs.
                    pendingTabSelection = symbolsViewModel.newPosition(position)
                }
            }
        }
        pageChangeCallback?.let { binding.vpQuotes.registerOnPageChangeCallback(it) }

        tabLayoutMediator = TabLayoutMediator(
            binding.tabLayout,
            binding.vpQuotes
        ) { tab, position ->
            tab.text = pages[position]
        }.apply { attach() }

        // Applied again after posting, once adapter and mediator are in place, so the restored tab
        // is the one shown.
        lastPosition?.takeIf { isValidPosition(it) }?.let {
            binding.vpQuotes.post {
                binding.vpQuotes.setCurrentItem(it, false)
            }
        }
    }

    fun subscribeOnViewModel() {
        collectFlow(viewModel.groupNamesFlow) {
            setupTabs(it)
        }

        // While true, the content container is hidden and the loading view shown.
        collect(viewModel.singleGroupFlow) {
            binding.llContainer.isVisible = !it
            binding.flLoading.isVisible = it
        }
    }

    /**
     * Does nothing when the current page is not a SymbolsListFragment, such as the Compose list.
     */
    fun refreshCurrentTab() {
        (binding.vpQuotes.getPageFragment(childFragmentManager, binding.vpQuotes.currentItem) as? SymbolsListFragment)?.refreshEmptyState()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val toolbar = activity?.findViewById<Toolbar>(ResourceIds.toolbar)
        toolbar?.menu?.findItem(ResourceIds.u)?.isVisible = true
        searchMenuItem = toolbar?.menu?.findItem(ResourceIds.u)
        searchView = searchMenuItem?.actionView as? SearchView
        searchMenuItem?.isVisible = true
        // Removing before adding keeps one registration of this listener when the menu is created
        // again.
        searchView?.removeOnAttachStateChangeListener(this)
        searchView?.addOnAttachStateChangeListener(this)
    }

    override fun onDestroyView() {
        // The pager and tabs belong to this view; the flow rebuilds them when the view is recreated.
        tabLayoutMediator?.takeIf { it.isAttached }?.detach()
        tabLayoutMediator = null
        pageChangeCallback?.let { binding.vpQuotes.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = null
        binding.vpQuotes.adapter = null
        pagesAdapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The search item lives on the activity toolbar, so it is hidden and the listener dropped
        // here.
        searchMenuItem?.isVisible = false
        searchView?.removeOnAttachStateChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        analytics.trackScreenEvent(
            AnalyticsScreen.TradingInstrumentsList.analyticsName(),
            AnalyticsTab.Trading.analyticsName()
        )
    }



    @SuppressLint("CommitTransaction")
    override fun onViewAttachedToWindow(view: View) {
        // An attached search view means search is open: the search fragment replaces the
        // container's content under a tag that detach uses to find it.
        parentFragmentManager.beginTransaction().apply {
            replace(ResourceIds.Q7, SearchInstrumentFragment.createInstance(), "SearchInstrumentFr")
            commit()
        }
        toolbar?.getToolbarAccount()?.visibility = View.GONE
    }

    @SuppressLint("CommitTransaction")
    override fun onViewDetachedFromWindow(view: View) {
        // Clears the query without submitting, removes the search fragment by the same tag, then
        // refreshes the visible list.
        searchView?.setQuery("", false)
        parentFragmentManager.findFragmentByTag("SearchInstrumentFr")?.let {
            parentFragmentManager.beginTransaction().remove(it).commit()
        }
        refreshCurrentTab()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerFragmentLifecycle(viewModel.tradingServiceFlow)
        // searchView is set only in onCreateOptionsMenu, so this adds the listener only when an
        // earlier search view is still held.
        searchView?.addOnAttachStateChangeListener(this@SymbolsFragment)
        // Swiping is off; pages change through the tabs or setCurrentItem.
        binding.vpQuotes.isUserInputEnabled = false
        subscribeOnViewModel()
    }

    companion object {

        fun newInstance() = SymbolsFragment()
        /**
         * Shared by all instances and kept across view and fragment recreation within the process.
         */
        var pendingTabSelection: PagerLastPosition? = null
    }
}
