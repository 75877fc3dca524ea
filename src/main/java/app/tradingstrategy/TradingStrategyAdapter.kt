/*
 * Feeds paged trading strategies into card view holders. The diff callback matches items by id and
 * refreshes them when their contents change.
 */
package app.tradingstrategy

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.lanrevex.network.api.models.market_insights.TradingStrategy
import app.ui.binding.CardItemBinding

/**
 * Paging adapter for displaying trading strategies.
 */
class TradingStrategyAdapter(
    private val onClick: (item: String) -> Unit
) : PagingDataAdapter<TradingStrategy, TradingStrategyViewHolder>(
    TradingStrategyDiffCallback,
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TradingStrategyViewHolder {
        // Replaces the inflated layout params with FrameLayout ones, which forces full width while
        // keeping the inflated height, and removes the card's elevation.
        return CardItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).let { binding ->
            binding.root.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                binding.root.layoutParams.height
            )
            binding.root.elevation = 0f
            TradingStrategyViewHolder(binding, onClick)
        }
    }

    override fun onBindViewHolder(holder: TradingStrategyViewHolder, position: Int) {
        // getItem returns null for a position whose data is not loaded yet, and binding is then
        // skipped.
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    object TradingStrategyDiffCallback : DiffUtil.ItemCallback<TradingStrategy>() {
        override fun areItemsTheSame(
            oldItem: TradingStrategy,
            newItem: TradingStrategy
        ): Boolean = oldItem.id == newItem.id

        /**
         * Contents are compared with ==, so what counts as a change depends on how TradingStrategy
         * defines equality.
         */
        override fun areContentsTheSame(
            oldItem: TradingStrategy,
            newItem: TradingStrategy
        ): Boolean = oldItem == newItem
    }
}
