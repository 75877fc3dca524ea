/*
 * Shows a list of symbols in InstrumentViewHolder rows and pushes live quotes into them.
 * onBindViewHolder records each bound holder and its position under the symbol name. updateQuote
 * uses both maps to find the stored Symbol, merge the quote into it and rebind only that row.
 * setInstruments replaces the whole list and reloads every row.
 */
package app.deals.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ShimmerPlaceholderBinding
import com.lanrevex.model.platform.Quote
import com.lanrevex.model.platform.instrument.Symbol

class InstrumentsAdapter(
    private val listener: Listener,
    private val hasPriceAlert: (symbolName: String) -> Boolean
) : RecyclerView.Adapter<InstrumentViewHolder?>() {

	 fun interface Listener {
        fun onInstrumentSelected(symbol: Symbol)
    }

    private val instruments: MutableList<Symbol> = mutableListOf()


    /**
     * Keys come from symbol.toString(), so a null symbol is stored under the text "null".
     */
    private val holdersBySymbol: HashMap<String, InstrumentViewHolder> = HashMap()
    private val positionsBySymbol: HashMap<String, Int> = HashMap()

    @SuppressLint("SetTextI18n")
    fun updateQuote(quote: Quote?) {
        if (quote == null){
            return
        }
        val viewHolder = holdersBySymbol.get(quote.symbol)
        val position = positionsBySymbol.get(quote.symbol)
        if (viewHolder == null) return
        if (position != null) {
            val instrument: Symbol = instruments.get(position)
            instrument.updateMyLastQuote(quote)
            viewHolder.bind(instrument)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: InstrumentViewHolder, position: Int) {
        val instrument = instruments[position]
        // Opting out of recycling keeps this holder out of the shared pool, so it is not handed
        // from there to another row while holdersBySymbol still lists it under this symbol.
        holder.setIsRecyclable(false)
        with(holder) {
            bind(instrument)
            // Taps on rows that are still showing the shimmer are ignored.
            itemView.setOnClickListener {
                if (instrument.hasLastQuote()) {
                    listener.onInstrumentSelected(instrument)
                }
            }
        }
        holdersBySymbol[instrument.symbol.toString()] = holder
        positionsBySymbol[instrument.symbol.toString()] = position
    }

    override fun getItemCount(): Int = instruments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstrumentViewHolder {
        // isFavouriteEnabled keeps its default of false, so bind hides the favourite icon on these
        // rows.
        return InstrumentViewHolder(
            binding = ShimmerPlaceholderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            hasPriceAlert = {hasPriceAlert(it)}
        )
    }

    /**
     * A null list leaves the current one untouched. Only positions are cleared, so quotes are
     * dropped until the rows are bound again and record their new positions.
     */
    fun setInstruments(inst: List<Symbol>?) {
        if (inst == null) return
        instruments.clear()
        instruments.addAll(inst)
        positionsBySymbol.clear()
        notifyDataSetChanged()
    }

}
