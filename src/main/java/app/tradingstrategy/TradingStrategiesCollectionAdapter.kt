/*
 * Shows a fixed list of strategy cards and see-all rows in a RecyclerView. getItemViewType chooses
 * a layout id for each row, and onCreateViewHolder turns that id into the matching holder.
 */
package app.tradingstrategy

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardItemBinding
import app.ui.binding.SingleButtonBinding
import app.resources2.IdIds

class TradingStrategiesCollectionAdapter(
    private val items: List<TradingStrategiesCollectionUIModel>,
    private val onClick: (String) -> Unit,
    private val onClickSeeAll: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The when is exhaustive over the sealed model, so a new subtype fails to compile here until
     * it is mapped.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is TradingStrategiesCollectionUIModel.TradingStrategyModel -> IdIds.tradingStrategyItem
            is TradingStrategiesCollectionUIModel.SeeAllModel -> IdIds.seeAllItem
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // See-all holders need no binding, because their click listener is set once when they are
        // created.
        when (holder) {
            is TradingStrategyViewHolder -> {
                // The cast holds because this holder type is only created for the
                // tradingStrategyItem view type.
                val item = items[position] as TradingStrategiesCollectionUIModel.TradingStrategyModel
                holder.bind(item.item)
            }
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            IdIds.tradingStrategyItem -> {
                TradingStrategyViewHolder(
                    CardItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ), onClick
                )
            }

            else -> {
                // Every view type other than tradingStrategyItem falls through to the see-all row.
                SeeAllViewHolder(
                    SingleButtonBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ).apply {
                        // The see-all callback takes no arguments, so the row's position is not
                        // passed on.
                        actionButton.setOnClickListener { onClickSeeAll() }
                    })
            }
        }
    }

    inner class SeeAllViewHolder(val binding: SingleButtonBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }
}
