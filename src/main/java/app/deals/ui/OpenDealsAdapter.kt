/*
 * Shows open and pending deals in a RecyclerView, sorted by open time, and pushes live prices into
 * rows without rebinding them. getItemViewType checks OrderType.fromCmd(cmd).isPending: pending
 * deals get OpenDealViewHolder over ToolbarControlsBinding, and the rest get ClosedDealViewHolder
 * over ClosedDealBinding. Every view holder receives the shared holders map. onQuoteUpdated
 * reaches rows only through that map, keyed as symbol_order, and setDeals empties it. setDeals and
 * onQuoteUpdated are both @Synchronized on the adapter, so a list swap and a quote pass never
 * interleave.
 */
package app.deals.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.resources2.ResourceIds
import app.ui.binding.ClosedDealBinding
import app.ui.binding.ToolbarControlsBinding
import app.util2.UiUtils
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.model.DealsPlatform
import com.lanrevex.model.platform.Quote
import com.lanrevex.network.api.models.trading_account.TradingAccount
import java.text.SimpleDateFormat
import java.util.Locale

@SuppressLint("NotifyDataSetChanged")
class OpenDealsAdapter(
    private val listener: DealActionListener?,
    val analyticsListener: AnalyticsListener?,
    val getCurrentAccount: () -> TradingAccount?
) : RecyclerView.Adapter<OpenDealsAdapter.DealViewHolder>() {
    private val deals = mutableListOf<DealsPlatform>()
    private val holders = hashMapOf<String, DealViewHolder>()

    interface DealActionListener {
        fun onDealsChanged()
        fun onDealClicked(deals: DealsPlatform)
        fun onCloseDealRequested(deals: DealsPlatform)
        fun onModifyDealRequested(deals: DealsPlatform)
    }

    interface AnalyticsListener {
        fun trackEvent()
    }

    /**
     * Two fixed singletons, OPEN (0) and PENDING (1), serve as the RecyclerView view type ints.
     * The private constructors mean no other value can be created.
     */
    abstract class DealViewType(val value: Int) {
        class OpenViewType private constructor() : DealViewType(value = 0) {
            companion object {
                val OPEN = OpenViewType()
            }
        }

        class PendingViewType private constructor() : DealViewType(value = 1) {
            companion object {
                val PENDING = PendingViewType()
            }
        }
    }

    abstract class DealViewHolder(
        open val binding: ViewBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        abstract fun bind(deal: DealsPlatform, account: TradingAccount?)

        fun isTablet(): Boolean {
            return UiUtils.isSmallScreen(context = itemView.context)
        }

        /**
         * time is in seconds and is multiplied by 1000 to get milliseconds. It is formatted in the
         * device's default locale and time zone. A null time returns default, "-" unless given.
         */
        fun convertToDate(time: Long?, default: String = "-"): String {
            return if (time != null) SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(time * 1000).toString()
            else default
        }

        fun updatePrice(quote: Quote, deal: DealsPlatform) {
            val symbolValue = quote.getValueForCloseOrder(deal.type)
            // Returns quietly when the row layout has no view with id Co.
            val co = binding.root.findViewById<TextView>(ResourceIds.Co) ?: return
            // digits sets the decimals: with digits 5, a value of 1.2 shows as "1.20000".
            co.text = "%.${deal.digits}f".format(symbolValue)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DealViewHolder {
        return when (viewType) {
            // View type 0 (not pending) inflates ClosedDealBinding.
            DealViewType.OpenViewType.OPEN.value -> {
                ClosedDealBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).let {
                    ClosedDealViewHolder(
                        binding = it,
                        listener = listener,
                        holders = holders,
                        analyticsListener = analyticsListener
                    )
                }
            }
            // View type 1 (pending) inflates ToolbarControlsBinding.
            DealViewType.PendingViewType.PENDING.value -> {
                ToolbarControlsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).let {
                    OpenDealViewHolder(
                        binding = it,
                        listener = listener,
                        holders = holders,
                        analyticsListener = analyticsListener
                    )
                }
            }
            else -> throw IllegalArgumentException("ViewType $viewType is not supported")
        }
    }

    override fun onBindViewHolder(holder: DealViewHolder, position: Int) {
        // A holder marked not recyclable is not put back in the pool and reused for another
        // position while this flag stays false.
        holder.setIsRecyclable(false)
        val deal = deals[position]
        val currentAccount = getCurrentAccount.invoke()
        holder.bind(deal, currentAccount)
    }

    @Synchronized
    fun setDeals(newOpenDeals: List<DealsPlatform>) {
        // The map is emptied before the new list arrives, so keys from the previous list cannot
        // reach rows of the new one.
        holders.clear()
        deals.clear()
        // Sorting returns a new list, so the caller's list is left unchanged.
        deals.addAll(newOpenDeals.sortedWith(OpenTimeComparator()))
        notifyDataSetChanged()
    }

    @Synchronized
    fun onQuoteUpdated(quote: Quote) {
        deals.forEach { deal ->
            if (deal.symbol == quote.symbol) {
                // For symbol "ABC" and order 42, the key is "ABC_42".
                val keyHolder = quote.symbol + "_" + deal.order
                val holder = holders[keyHolder]
                // Every matching holder gets the price update. Only non-pending deals shown by a
                // ClosedDealViewHolder also get a profit update.
                val isPending = OrderType.fromCmd(deal.cmd).isPending
                holder?.updatePrice(quote = quote, deal = deal)
                if (!isPending) {
                    val currentAccount = getCurrentAccount.invoke()
                    (holder as? ClosedDealViewHolder)?.updateProfit(
                        deal.profit!!,
                        currentAccount
                    )
                }
            }
        }
        // Called once per quote, even when no deal matches its symbol.
        listener?.onDealsChanged()
    }

    override fun getItemCount(): Int {
        return deals.size
    }

    override fun getItemViewType(position: Int): Int {
        val currentDeal = deals.getOrNull(position)
        // A position past the end falls back to cmd 0.
        val cmd = currentDeal?.cmd ?: 0
        return if (OrderType.fromCmd(cmd).isPending) {
            DealViewType.PendingViewType.PENDING.value
        } else {
            DealViewType.OpenViewType.OPEN.value
        }
    }

    // Orders deals by opening time, newest first
    class OpenTimeComparator : Comparator<DealsPlatform> {
        /**
         * Negating both times reverses the natural order: for times 200 and 100, -200 < -100, so
         * 200 sorts first.
         */
        override fun compare(src: DealsPlatform, anotherSrc: DealsPlatform): Int {
            return compareValues(-src.open_time!!, -anotherSrc.open_time!!)
        }
    }
}
