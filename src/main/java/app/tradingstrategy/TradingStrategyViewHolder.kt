/*
 * Binds one trading strategy into a card: it loads the image from the host-prefixed path or clears
 * it, sets the title, shows a limited set of tags and reports taps with the strategy's slug.
 */
package app.tradingstrategy

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardItemBinding
import app.util2.AppConfig2
import com.lanrevex.network.api.models.market_insights.TradingStrategy
import com.squareup.picasso.Picasso

class TradingStrategyViewHolder(
    private val binding: CardItemBinding,
    private val onClick: (slug: String) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

	private var slug: String? = null

	init {
		itemView.setOnClickListener {
			slug?.also(onClick)
		}
	}

	fun bind(tradingStrategy: TradingStrategy) {
		slug = tradingStrategy.slug

		tradingStrategy.image?.also{
			Picasso.get().load(AppConfig2.webviewHost + it).into(binding.icon)
		} ?: run {
			// Cancelling the pending load stops a recycled holder from later receiving the
			// previous item's image.
			Picasso.get().cancelRequest(binding.icon)
			binding.icon.setImageDrawable(null)
		}
		binding.label.setText(tradingStrategy.title)

		// This replaces the listener set in init, because itemView and binding.root are the same
		// view.
		binding.root.setOnClickListener { onClick(tradingStrategy.slug) }

		TagsLayoutBuilder.showTagsLimited(binding.root.context, binding.clTags, tradingStrategy.tags)
	}
}
