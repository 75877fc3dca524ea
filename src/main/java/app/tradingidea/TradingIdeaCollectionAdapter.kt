/*
 * Shows trading idea tiles and one see-all tile in a RecyclerView. getItemViewType maps each
 * sealed model to a resource id that serves as its view type, and onCreateViewHolder builds the
 * matching holder from that id. onBindViewHolder fills only idea holders, since the see-all tile's
 * click is wired once when the holder is created.
 */
package app.tradingidea

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemTradingIdeaBinding
import databinding.SeeAllItemBinding
import resources.R

/** The trading ideas row of the market insights page, ending with the see-all tile. */
class TradingIdeaCollectionAdapter(
    private val items: List<TradingIdeaCollectionUIModel>,
    private val onClick: (String) -> Unit,
    private val onClickSeeAll: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class SeeAllViewHolder(binding: SeeAllItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    /**
     * The when is exhaustive over the sealed model, so it needs no else branch.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is TradingIdeaCollectionUIModel.TradingIdeaModel -> R.id.trading_idea_view_type
        is TradingIdeaCollectionUIModel.SeeAllModel -> R.id.see_all_view_type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TradingIdeaViewHolder) {
            // The cast holds because a TradingIdeaViewHolder is created only for the trading idea
            // view type.
            holder.bind((items[position] as TradingIdeaCollectionUIModel.TradingIdeaModel).item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == R.id.trading_idea_view_type) {
            TradingIdeaViewHolder(ItemTradingIdeaBinding.inflate(inflater, parent, false), onClick)
        } else {
            val binding = SeeAllItemBinding.inflate(inflater, parent, false)
            binding.seeAllLayout.setOnClickListener { onClickSeeAll() }
            SeeAllViewHolder(binding)
        }
    }
}
