/*
 * Shows the instruments of one named group in a RecyclerView. Quote ticks are pushed into the
 * adapter one quote at a time. Symbol and order changes instead reload the whole group and switch
 * the empty placeholders. A group titled "favorites", in any letter case, gets its own empty view.
 * onViewCreated builds the adapter and does the first fill before subscribing, and onResume
 * repeats the refresh and logs the category switch. Choosing an instrument forwards the symbol to
 * the MainPlatformFragment two levels up.
 */
package app.symbols

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.Analytics
import analytics.TradingEvent
import app.deals.ui.InstrumentsAdapter
import app.platform.AnalyticsEvent
import app.platform.MainPlatformFragment
import app.resources2.ResourceIds
import app.screens.base.BaseMvvmFragment
import app.ui.binding.QuoteListFragmentBinding
import app.viewmodel.Tab
import com.lanrevex.model.platform.Quote
import com.lanrevex.model.platform.instrument.Symbol
import com.lanrevex.trading.registerFragmentLifecycle
import java.util.Locale

class SymbolsListFragment :
    BaseMvvmFragment<SymbolsListViewModel, QuoteListFragmentBinding>(
        SymbolsListViewModel::class,
        QuoteListFragmentBinding::inflate
    ),
    InstrumentsAdapter.Listener {
    override val pageMode: Tab = Tab.TRADING
    /**
     * The adapter stays null until onViewCreated, so the safe calls turn earlier updates into
     * no-ops.
     */
    private var adapter: InstrumentsAdapter? = null
    private val title: String by lazy { requireArguments().getString("title").orEmpty() }
    override val searchEnabled = true

    /**
     * The view model is built directly, and the arguments bundle is not used.
     */
    override fun createViewModel(arguments: Bundle): SymbolsListViewModel {
        return SymbolsListViewModel()
    }

    /**
     * A tick updates just that quote in the adapter instead of resetting the instrument list.
     */
    private fun pushQuote(quote: Quote) {
        adapter?.updateQuote(quote)
    }

    private fun subscribeOnViewModel() {
        viewModel.tickFlow.collectFlow {
            pushQuote(it)
        }
        viewModel.symbolFlow.collectFlow {
            refreshEmptyState()
        }
        viewModel.orderFlow.collectFlow {
            refreshEmptyState()
        }
    }

    /**
     * Called on resume and on every symbol or order change. An empty group shows one of two
     * placeholders and a non-empty group hides both. The view model is queried again for each use
     * rather than once.
     */
    fun refreshEmptyState() {
        if (viewModel.getSymbolsByGroup(title).isEmpty()) {
            adapter?.setInstruments(viewModel.getSymbolsByGroup(title))
            // The comparison lowercases with the default locale, so "Favorites" and "FAVORITES"
            // both select the favorites placeholder.
            if (title.lowercase(Locale.getDefault()) == "favorites") {
                binding.emptyView.visibility = View.GONE
                binding.emptyFavoritesView.visibility = View.VISIBLE
            } else {
                binding.emptyView.visibility = View.VISIBLE
                binding.emptyFavoritesView.visibility = View.GONE
            }
        } else {
            binding.emptyView.visibility = View.GONE
            binding.emptyFavoritesView.visibility = View.GONE
            // The adapter is reloaded in both branches, so an empty group clears its previous
            // items.
            adapter?.setInstruments(viewModel.getSymbolsByGroup(title))
        }
    }

    override fun onResume() {
        super.onResume()

        refreshEmptyState()

        // An event is sent on every resume, not only the first time the page appears.
        Analytics.track(TradingEvent.InstrumentCategorySwitched(title))
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerFragmentLifecycle(viewModel.tradingServiceFlow)

        // The fragment acts as the selection listener, and tradability checks go through the view
        // model's isSymbolTradable.
        adapter = InstrumentsAdapter(this, viewModel::isSymbolTradable)

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            // The label is required because inside with(recyclerView) a bare adapter refers to the
            // RecyclerView's own property.
            adapter = this@SymbolsListFragment.adapter
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    LinearLayout.VERTICAL
                )
            )
            // This tells RecyclerView that its own size does not change with adapter content, so
            // content changes need no relayout of the list itself.
            setHasFixedSize(true)
        }

        // The button expands the action view of the activity toolbar's actionViewItem, and nothing
        // happens if the toolbar or the item is missing.
        binding.actionButton.setOnClickListener {
            val toolbar = activity?.findViewById<Toolbar>(ResourceIds.toolbar)
            toolbar?.menu?.findItem(ResourceIds.actionViewItem)?.expandActionView()
        }

        // The first fill mirrors refreshEmptyState, but for an empty group it only shows a
        // placeholder and does not pass the empty list to the adapter.
        val list = viewModel.getSymbolsByGroup(title)
        if (list.isEmpty()) {
            if (title.lowercase(Locale.getDefault()) == "favorites") {
                binding.emptyFavoritesView.visibility = View.VISIBLE
            } else {
                binding.emptyView.visibility = View.VISIBLE
            }
        } else {
            binding.emptyFavoritesView.visibility = View.GONE
            binding.emptyView.visibility = View.GONE
            adapter?.setInstruments(list)
        }

        subscribeOnViewModel()
    }

    /**
     * This needs a MainPlatformFragment as the grandparent, because the as-cast throws otherwise.
     */
    override fun onInstrumentSelected(symbol: Symbol) {
        (parentFragment?.parentFragment as MainPlatformFragment)
            .selectSymbol(
                symbol = symbol.symbol.toString(),
                source = AnalyticsEvent.MarketWatchEvent
            )
    }

    companion object {
        /**
         * The title is stored under the "title" key that the lazy title property reads.
         */
        fun create(title: String): SymbolsListFragment {
            return SymbolsListFragment().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                }
            }
        }
    }
}
