/*
 * Shows a paged list of trading ideas in a RecyclerView. Each new row gets its own view holder,
 * and each loaded item is bound to one. Taps report the idea's slug through the onClick callback
 * passed in. The diff callback matches rows by id and redraws a row only when the item's data has
 * changed.
 */
package app.tradingidea

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.lanrevex.network.api.models.market_insights.TradingIdea
import databinding.ItemTradingIdeaBinding

class TradingIdeaAdapter(private val onClick: (String) -> Unit) : PagingDataAdapter<TradingIdea, TradingIdeaViewHolder>(
  TradingIdeaDiffCallback
) {
  override fun onBindViewHolder(holder: TradingIdeaViewHolder, position: Int) {
    val item = getItem(position)
    // Paging returns null for placeholders that have not loaded yet, and in that case the holder
    // is left untouched.
    item?.let { holder.bind(it) }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TradingIdeaViewHolder {
    val binding = ItemTradingIdeaBinding.inflate(LayoutInflater.from(parent.context), parent, false).also {
      // Makes the row fill the parent's width while keeping the height set by the inflated layout.
      val layoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.FILL_PARENT,
        it.root.layoutParams.height
      )
      it.root.layoutParams = layoutParams
      it.root.elevation = 0f
    }
    return TradingIdeaViewHolder(binding, onClick)
  }

  companion object {
    object TradingIdeaDiffCallback : DiffUtil.ItemCallback<TradingIdea>() {
      /**
       * Two ideas count as the same row when their ids match, even if other fields changed.
       */
      override fun areItemsTheSame(oldItem: TradingIdea, newItem: TradingIdea): Boolean =
        oldItem.id == newItem.id

      override fun areContentsTheSame(oldItem: TradingIdea, newItem: TradingIdea): Boolean =
        oldItem == newItem
    }
  }
}
