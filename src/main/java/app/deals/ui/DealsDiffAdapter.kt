/*
 * Shows deals in a RecyclerView and works out the row changes between successive lists with
 * AsyncListDiffer, matching deals by dealID. Each row is a ClosedDealViewHolder with no action
 * listener and its own empty holder map. The current account is read fresh on every bind.
 */
package app.deals.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ClosedDealBinding
import com.lanrevex.model.DealsPlatform
import com.lanrevex.network.api.models.trading_account.TradingAccount

private class DealsDiffCallback : DiffUtil.ItemCallback<DealsPlatform>() {
    override fun areItemsTheSame(oldItem: DealsPlatform, newItem: DealsPlatform): Boolean {
        return oldItem.dealID == newItem.dealID
    }

    override fun areContentsTheSame(oldItem: DealsPlatform, newItem: DealsPlatform): Boolean {
        // Returning false makes every deal that keeps its dealID count as changed, so it is
        // rebound on each submit even when nothing in it differs.
        return false
    }
}

class DealsDiffAdapter(
    private val getCurrentAccount: () -> TradingAccount?,
    private val analyticsListener: OpenDealsAdapter.AnalyticsListener
) : RecyclerView.Adapter<OpenDealsAdapter.DealViewHolder>() {

    private val differ = AsyncListDiffer(this, DealsDiffCallback())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OpenDealsAdapter.DealViewHolder {
        return ClosedDealBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).let {
            ClosedDealViewHolder(
                binding = it,
                listener = null,
                holders = hashMapOf(),
                analyticsListener = analyticsListener
            )
        }
    }

    override fun onBindViewHolder(holder: OpenDealsAdapter.DealViewHolder, position: Int) {
        val deal = differ.currentList[position]
        val currentAccount = getCurrentAccount.invoke()
        holder.bind(deal, currentAccount)
    }

    fun submitDeals(deals: List<DealsPlatform>) {
        // AsyncListDiffer diffs on a background thread and swaps currentList only when that
        // finishes. Until then, getItemCount and onBindViewHolder still see the previous list.
        differ.submitList(deals)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }
}
