/*
 * Fills one list row from a technical analysis item: symbol, title, optional image, publish time
 * and announcement. Both the row and its announcement button pass the item's slug to onClick.
 * Every view is set again on each bind because the holder is reused for other items.
 */
package app.technicalanalysis

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TechAnalysisItemBinding
import app.util2.formatTimeAgo
import app.util2.parseIsoDate
import com.lanrevex.network.api.models.market_insights.TechnicalAnalysis
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TechAnalysisViewHolder(
    private val binding: TechAnalysisItemBinding,
    private val onClick: (slug: String) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(techAnalysis: TechnicalAnalysis) {
        val context = binding.root.context
        with(binding) {
            tvSymbol.text = techAnalysis.symbolName
            // With no URL the image is cleared, so a reused row does not keep the previous item's
            // picture.
            techAnalysis.announcementImageUrl?.let {
                Picasso.Builder(context).build().load(it).into(ivImage)
            } ?: ivImage.setImageDrawable(null)

            val today = Date()
            val date = techAnalysis.publishedAt.parseIsoDate()
            val diff = today.time - date.time
            // Less than 22 hours
            if (diff < (1000 * 3600 * 22)) {
                binding.tvDate.text = date.formatTimeAgo()
            } else {
                val formatter = SimpleDateFormat("EE, MMM dd", Locale.ENGLISH)
                binding.tvDate.text = formatter.format(date.time)
            }

            tvTitle.text = techAnalysis.title
            tvAnnouncement.visibility =
                if (techAnalysis.announcement.isNotEmpty()) View.VISIBLE else View.GONE
            tvAnnouncement.text = techAnalysis.announcement

            // Reassigned on every bind so the listener captures the current item.
            root.setOnClickListener { onRootClick(techAnalysis, it) }

            btnAnnouncement.setOnClickListener { onAnnouncementClick(techAnalysis, it) }
        }
    }

    private fun onRootClick(techAnalysis: TechnicalAnalysis, view: View) {
        onClick(techAnalysis.slug)
    }

    private fun onAnnouncementClick(techAnalysis: TechnicalAnalysis, view: View) {
        onClick(techAnalysis.slug)
    }

}
