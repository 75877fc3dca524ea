/*
 * Fills one trading-idea row. A status badge takes its text and tint from isActive, and the row
 * shows the symbol, title, announcement and creation date. The date is shown either as a relative
 * time or as a short English date. Tapping the row or its details button passes the bound idea's
 * slug to onClick.
 */
package app.tradingidea

import androidx.recyclerview.widget.RecyclerView
import com.lanrevex.network.api.models.market_insights.TradingIdea
import databinding.ItemTradingIdeaBinding
import resources.R
import app.util2.formatTimeAgo
import app.util2.parseIsoDate
import app.util2.getColorStateListCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TradingIdeaViewHolder(
  private val binding: ItemTradingIdeaBinding,
  private val onClick: (String) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

  private var currentSlug: String? = null

  init {
    itemView.setOnClickListener {
      // currentSlug is null until the first bind, so a tap before that does nothing.
      currentSlug?.let { onClick(it) }
    }
  }

  fun bind(tradingIdea: TradingIdea) {
    binding.run {
      val context = binding.root.context
      currentSlug = tradingIdea.slug
      if (tradingIdea.isActive) {
        statusLabel.text = context.getString(R.string.trading_idea_status_active)
        statusLabel.backgroundTintList = context.getColorStateListCompat(R.color.trading_idea_status_active)
      } else {
        statusLabel.text = context.getString(R.string.trading_idea_status_inactive)
        statusLabel.backgroundTintList = context.getColorStateListCompat(R.color.trading_idea_status_inactive)
      }

      symbolName.text = tradingIdea.symbolName
      val now = Date()
      // createdAt is parsed on every bind. The 22-hour limit works out to 79,200,000 ms, which is
      // compared with a Long difference.
      val createdAt = tradingIdea.createdAt.parseIsoDate()
      // Ideas younger than 22 hours show a relative time, older ones a date
      if (now.time - createdAt.time < 22 * 3600 * 1000) {
        dateLabel.text = createdAt.formatTimeAgo()
      } else {
        // Uses an abbreviated weekday, month and two-digit day, always in English whatever the
        // device locale. For example, an idea created 30 hours ago is shown this way, while one
        // created 5 hours ago gets a relative time.
        val outputFormat = SimpleDateFormat("EE, MMM dd", Locale.ENGLISH)
        dateLabel.text = outputFormat.format(createdAt.time)
      }
      title.text = tradingIdea.title
      announcement.text = tradingIdea.announcement
      // root is the same view as itemView, so this replaces the listener set in init and passes
      // this idea's slug directly.
      root.setOnClickListener { onClick(tradingIdea.slug) }

      detailsButton.setOnClickListener { onClick(tradingIdea.slug) }
    }
  }
}
