/*
 * Lists instruments with text search, optional favourite toggles and in-place quote updates.
 * allSymbols holds the full list and visibleSymbols the rows shown. SymbolFilter filters a locked
 * snapshot of allSymbols on the Filter worker thread, and publishResults replaces visibleSymbols
 * and records the query. setSymbols reapplies that last query to the new list, so an active search
 * survives a data refresh. Quotes reach rows as change payloads, so the payload bind updates the
 * price without a full rebind.
 */
package app.deals.ui

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.search.InstrumentConditionMatcher
import app.ui.binding.ShimmerPlaceholderBinding
import com.lanrevex.model.platform.Quote
import com.lanrevex.model.platform.instrument.Symbol

class SearchInstrumentsAdapter(
    private var listener: InstrumentsAdapter.Listener,
    private val isAbleFavouriteButton: Boolean,
    private val instrumentFilter: InstrumentConditionMatcher,
    defaultList: List<Symbol> = emptyList()
) : RecyclerView.Adapter<InstrumentViewHolder>(), Filterable {

    /**
     * Both lists start as separate copies of defaultList. Filtering visibleSymbols leaves
     * allSymbols whole.
     */
    private val visibleSymbols: MutableList<Symbol> = defaultList.toMutableList()
    private val allSymbols: MutableList<Symbol> = defaultList.toMutableList()
    private var filter: SymbolFilter? = null
    private var currentQuery: String = ""

    /** The text of the last search, "" before any. */
    fun getCurrentQuery(): String = currentQuery

    private val nonAlphanumericRegex = "[^A-Za-z0-9]".toRegex()
    private val favouriteStore = FavouriteSymbolStore()

    override fun getFilter(): Filter {
        // The filter is created on first request and reused after that.
        return filter ?: SymbolFilter().also { filter = it }
    }

    inner class SymbolFilter : Filter() {

        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            Log.d("filter", "publishResults = " + charSequence)
            val filterResults = FilterResults()
            val filteredSymbols = ArrayList<Symbol>()

            // The copy is taken under the same lock setSymbols holds while replacing allSymbols.
            filteredSymbols.addAll(filterSymbols(synchronized(allSymbols) { allSymbols.toList() }, charSequence))

            filterResults.count = filteredSymbols.size
            filterResults.values = filteredSymbols

            return filterResults
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            Log.d("filter", "publishResults2 = " + (filterResults.values as ArrayList<Symbol>).size)
            visibleSymbols.clear()
            visibleSymbols.addAll(filterResults.values as ArrayList<Symbol>)
            // currentQuery is set together with the results it produced, so setSymbols reuses the
            // query that is on screen.
            currentQuery = charSequence.toString()
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return visibleSymbols.size
    }

    override fun onBindViewHolder(holder: InstrumentViewHolder, position: Int) {
        val symbol = visibleSymbols[position]
        holder.bind(instrument = symbol)

        // Favourite state is read from the store on each bind. updateStatus is handed over as the
        // toggle callback that saves the change.
        if (isAbleFavouriteButton) {
            holder.bindFavourite(
                isFav = favouriteStore.isFavourite(symbol = symbol.symbol),
                symbol = symbol.symbol,
                onUpdateFavourite = favouriteStore::updateStatus
            )
        }

        holder.itemView.setOnClickListener {
            listener.onInstrumentSelected(symbol)
        }
    }

    override fun onBindViewHolder(
        holder: InstrumentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A position that is no longer in visibleSymbols is ignored.
        val symbol = visibleSymbols.getOrNull(position) ?: return

        if (payloads.isNotEmpty()) {
            // Only the first Quote payload is used. A non-empty payload list with no Quote does
            // nothing and does not fall back to a full bind.
            val quote = payloads.filterIsInstance<Quote>().firstOrNull() ?: return
            holder.updateQuote(symbol, quote)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstrumentViewHolder {
        val binding = ShimmerPlaceholderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // This list marks no symbol as having price alerts.
        return InstrumentViewHolder(
            binding = binding,
            hasPriceAlert = { false },
            isFavouriteEnabled = isAbleFavouriteButton
        )
    }

    fun setSymbols(inst: List<Symbol>?) {
        run {
            if (inst == null) {
                return
            }

            visibleSymbols.clear()

            synchronized(allSymbols) {
                allSymbols.clear()
                allSymbols.addAll(inst)
            }

            // New symbols go through the last query, so a refresh keeps the current search
            // results.
            visibleSymbols.addAll(filterSymbols(allSymbols, currentQuery))
            notifyDataSetChanged()
        }
    }

    fun updateQuote(quote: Quote?) {
        if (quote == null) return

        // Only the first row with that symbol is updated. A symbol that is filtered out gives -1
        // and is skipped.
        val position = visibleSymbols
            .indexOfFirst { it.symbol == quote.symbol }

        if (position != -1) {
            notifyItemChanged(position, quote)
        }
    }

    fun updateQuotes(quotes: List<Quote>) {
        quotes.forEach { quote ->
            updateQuote(quote)
        }
    }

    private fun filterSymbols(symbols: List<Symbol>, query: CharSequence?): List<Symbol> {
        // A null or empty query returns a copy of every symbol.
        if (query.isNullOrEmpty()) return symbols.toList()

        // Anything that is not an ASCII letter or digit is removed, so "EUR/USD" becomes "EURUSD".
        val sanitizedQuery =
            nonAlphanumericRegex
                .replace(input = query, replacement = "")
        // A query made only of other characters, such as "/", ends up empty and returns every
        // symbol.
        if (sanitizedQuery.isEmpty()) return symbols.toList()

        val filtered = mutableListOf<Symbol>()

        symbols.forEach {
            // Whether a symbol matches is left entirely to instrumentFilter. The list keeps the
            // input order.
            if (instrumentFilter.matches(it, sanitizedQuery)) {
                filtered.add(it)
            }
        }

        return filtered
    }
}
