/*
 * Renders campaigns as list rows. A pending campaign shows only an empty placeholder; any other
 * row shows its title, validity period, image and a status badge. resolveStatus compares the
 * campaign's dates with the current time, and the holder maps each status group to a label and a
 * tint. Taps go to the Listener: to the web entry when the settings mark the campaign as web,
 * otherwise with the slug and the status resolved at bind time.
 */
package promotions.campaign

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.koin.Qualifier
import com.squareup.picasso.Picasso
import app.resources2.ColorIds
import app.resources2.ResourceIds2
import app.ui.binding.ItemGiveawayBinding
import app.util2.AppConfig2
import app.util2.AppUtils
import app.util2.getColorStateListCompat
import util.getString
import com.lanrevex.network.api.models.promotions.response.Campaign
import offerformat.formatValidPeriod
import offerformat.parseUtcDate
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CampaignAdapter(
    private val listener: Listener,
) : ListAdapter<Campaign, CampaignAdapter.CampaignViewHolder>(DIFF_CALLBACK), KoinComponent {

    companion object {
        /**
         * Rows match only when the whole Campaign objects are equal. An item whose fields change
         * is therefore diffed as a removal plus an insertion, not as one row with new content.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Campaign>() {
            override fun areItemsTheSame(oldItem: Campaign, newItem: Campaign): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: Campaign, newItem: Campaign): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Resolved lazily from Koin under the authorized qualifier on first use; each bind builds a
     * Picasso from it.
     */
    private val repository: Picasso.Builder by inject(Qualifier.AuthorizedPicassoBuilderQualifier)

    inner class CampaignViewHolder(
        private val binding: ItemGiveawayBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(campaign: Campaign) {
            // Pending campaigns show only the placeholder. The early return leaves the title,
            // period, image and click listener from an earlier bind of this recycled holder in
            // place, hidden behind the gone card.
            if (campaign.pending) {
                binding.layoutEmpty.clEmptyItem.visibility = View.VISIBLE
                binding.mcvItemGiveaway.visibility = View.GONE
                return
            }
            binding.layoutEmpty.clEmptyItem.visibility = View.GONE
            binding.mcvItemGiveaway.visibility = View.VISIBLE

            // Null when either period bound is null; then status text and tint are cleared here, and
            // the click passes null on.
            val status = resolveStatus(campaign)
            // Clearing is needed because holders are recycled; otherwise the previous item's badge
            // text and tint would stay visible.
            if (status == null) {
                binding.tvStatus.text = null
                ViewCompat.setBackgroundTintList(binding.tvStatus, null)
            }

            status?.let {
                // Upcoming and DrawPending share the pending tint. Only the group decides the
                // badge, not the specific object inside it.
                when (it) {
                    is CampaignState.Upcoming -> {
                        binding.tvStatus.text = itemView.getString(
                            ResourceIds2.campaign_status_upcoming
                        )
                        ViewCompat.setBackgroundTintList(
                            binding.tvStatus,
                            itemView.getColorStateListCompat(
                                ColorIds.status_pending
                            )
                        )
                    }

                    is CampaignState.Ongoing -> {
                        binding.tvStatus.text =
                            itemView.getString(ResourceIds2.campaign_status_ongoing)
                        ViewCompat.setBackgroundTintList(
                            binding.tvStatus,
                            itemView.getColorStateListCompat(
                                ColorIds.status_ongoing
                            )
                        )
                    }

                    is CampaignState.DrawPending -> {
                        binding.tvStatus.text = itemView.getString(
                            ResourceIds2.campaign_status_draw_pending
                        )
                        ViewCompat.setBackgroundTintList(
                            binding.tvStatus,
                            itemView.getColorStateListCompat(
                                ColorIds.status_pending
                            )
                        )
                    }

                    is CampaignState.Ended -> {
                        binding.tvStatus.text = itemView.getString(
                            ResourceIds2.campaign_status_ended
                        )
                        ViewCompat.setBackgroundTintList(
                            binding.tvStatus,
                            itemView.getColorStateListCompat(
                                ColorIds.status_ended
                            )
                        )
                    }

                    is CampaignState.Archived -> {
                        binding.tvStatus.text = itemView.getString(
                            ResourceIds2.campaign_status_archived
                        )
                        ViewCompat.setBackgroundTintList(
                            binding.tvStatus,
                            itemView.getColorStateListCompat(
                                ColorIds.status_archived
                            )
                        )
                    }

                }
            }

            // The title is parsed as HTML, so markup in it renders as styled text.
            binding.tvTitle.text = HtmlCompat.fromHtml(campaign.title, HtmlCompat.FROM_HTML_MODE_LEGACY)

            binding.tvPeriod.text = formatValidPeriod(campaign.validPeriod)

            // The listener is replaced on every bind and captures this campaign and status, so a
            // tap reports the status as it was at bind time. A null settings counts as not web.
            binding.mcvItemGiveaway.setOnClickListener {
                if (campaign.settings?.isWeb == true) {
                    listener.onOpenWebCampaign(campaign.slug)
                } else {
                    listener.onOpenCampaign(campaign.slug, status)
                }
            }
            // The URL is AppConfig2.mediaUrl with campaign.image appended directly; no separator
            // is added here.
            repository
                .build()
                .load(AppConfig2.mediaUrl + campaign.image)
                .into(binding.ivImage)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CampaignViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemGiveawayBinding.inflate(inflater, parent, false)
        return CampaignViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CampaignViewHolder, position: Int) {
        val item = getItem(position)
        // Turning off clipChildren on the row root lets its children draw outside its bounds.
        item?.let {
            (holder.itemView as ViewGroup).clipChildren = false
            holder.bind(it)
        }
    }

    private fun resolveStatus(campaign: Campaign): CampaignState? {
        // Scaled from seconds by 1000 so it can be compared with the parsed times below.
        val now = AppUtils.currentTimeSeconds() * 1000

        val from = parseUtcDate(campaign.validPeriod.from)?.time
        val to = parseUtcDate(campaign.validPeriod.to)?.time
        val draw = parseUtcDate(campaign.drawDate)?.time

        // A missing draw date is allowed; only the two period bounds are required.
        if (from == null || to == null) return null

        // The checks run in time order. For example, a start in the past and an end in the future
        // gives OngoingActive. Both in the past with the draw still ahead gives DrawResult. All in
        // the past gives Completed, or ArchivedOnly when isArchived is set. A time exactly equal
        // to now falls through to the next check.
        if (from > now) {
            return CampaignState.Upcoming.UpcomingStarting
        }

        if (to > now) {
            return CampaignState.Ongoing.OngoingActive
        }

        if (draw != null && draw > now) {
            return CampaignState.DrawPending.DrawResult
        }

        return when {
            !campaign.isArchived -> CampaignState.Ended.Completed

            else -> CampaignState.Archived.ArchivedOnly
        }
    }


    /**
     * Receives row taps. status is null when either period bound yields null from parseUtcDate.
     */
    interface Listener {
        fun onOpenCampaign(slug: String, status: CampaignState?)
        fun onOpenWebCampaign(slug: String)
    }
}
