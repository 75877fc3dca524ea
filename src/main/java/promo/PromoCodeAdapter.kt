/*
 * Shows promo code offers in a RecyclerView, one inflated row per offer. replaceOffers swaps the
 * backing list and redraws everything, then onBindViewHolder hands each offer to its holder. The
 * holder fills the texts, checks expiry, and picks the row's buttons and size: expired offers that
 * are not applied collapse to a hidden zero-size row. Button taps pass the offer's action and code
 * to the adapter's optional listener.
 */
package promo

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ItemPromoCodeOfferBinding

import app.resources2.DrawableIds
import app.util2.AppUtils
import app.util2.getDimensionPixelSize

import com.lanrevex.network.api.models.promo_code.response.PromoCodeOfferItem

import java.text.DateFormat
import java.util.ArrayList

class PromoCodeAdapter(
    private val actionListener: OfferActionListener? = null
) : RecyclerView.Adapter<PromoCodeAdapter.OfferViewHolder>() {
    /**
     * Read by getItemCount and onBindViewHolder; callers changing it directly must notify the
     * adapter themselves.
     */
    var offers = arrayListOf<PromoCodeOfferItem>()
    private val dateFormat = DateFormat.getDateInstance()
    /**
     * Copies the given offers into the existing list instead of keeping the caller's list, then
     * redraws every row because no per-item change is computed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun replaceOffers(offers: ArrayList<PromoCodeOfferItem>) {
        this.offers.clear()
        this.offers.addAll(offers)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        holder.bind(offers[position])
    }

    override fun getItemCount(): Int = offers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        val binding = ItemPromoCodeOfferBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return OfferViewHolder(binding)
    }

    /**
     * Gets the offer's action and its possibly null promo code when a button is tapped and the
     * action is non-empty.
     */
    interface OfferActionListener {
        fun onPromoAction(action: String, promoCode: String?)
    }

    inner class OfferViewHolder(val binding: ItemPromoCodeOfferBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private var bound = false
        /**
         * Holders are reused, so every branch sets visibility and layout params explicitly;
         * otherwise a previous offer's state would stay on this row.
         */
        fun bind(item: PromoCodeOfferItem) {
            bound = false
            val currentTimeSeconds = AppUtils.currentTimeSeconds()
            binding.promoCode.text = item.promoCode
            binding.title.text = item.title
            val expiresDate = item.expiresDate
            if (expiresDate != null) {
                binding.expires.text = dateFormat.format(expiresDate)
            } else {
                binding.expires.text = ""
            }
            binding.description.text = item.description
            binding.btnPromoCodeOfferAction.text = item.actionLabel
            // an offer is expired once its expiry time (in seconds) has passed
            val isDisabled = expiresDate != null && (expiresDate.time / 1000) < currentTimeSeconds
            // Milliseconds are truncated: an expiry of 1,000,500 ms gives 1,000 s, so at a current
            // time of 1,001 s the button is disabled, but at 1,000 s it stays enabled.
            binding.btnPromoCodeOfferAction.isEnabled = !isDisabled
            val ctx = itemView.context
            // Only an explicit true counts as applied, and an applied offer stays visible even
            // after expiry.
            if(item.isApplied == true) {
                // offer already applied: show the used-action button instead of the action button
                binding.btnPromoCodeOfferAction.visibility = View.GONE
                binding.btnPromoCodeOfferUsedAction.visibility = View.VISIBLE
                binding.itemPromo.visibility = View.VISIBLE
                binding.itemPromo.layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                ).also {
                    it.setMargins(
                            ctx.getDimensionPixelSize(DrawableIds.horizontalMargin),
                            ctx.getDimensionPixelSize(DrawableIds.verticalMargin),
                            ctx.getDimensionPixelSize(DrawableIds.horizontalMargin),
                            ctx.getDimensionPixelSize(DrawableIds.verticalMargin))
                }
            } else {
                binding.btnPromoCodeOfferUsedAction.visibility = View.GONE
                if(isDisabled){
                    binding.itemPromo.visibility = View.GONE
                    // Zero width and height make the row take no space while its position still
                    // exists.
                    binding.itemPromo.layoutParams = RecyclerView.LayoutParams(0, 0)
                } else {
                    binding.itemPromo.visibility = View.VISIBLE
                    binding.btnPromoCodeOfferAction.visibility = View.VISIBLE
                    binding.itemPromo.layoutParams = RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT
                    ).also {
                        it.setMargins(
                                ctx.getDimensionPixelSize(DrawableIds.horizontalMargin),
                                ctx.getDimensionPixelSize(DrawableIds.verticalMargin),
                                ctx.getDimensionPixelSize(DrawableIds.horizontalMargin),
                                ctx.getDimensionPixelSize(DrawableIds.verticalMargin))
                    }
                }
            }
            // Listeners are reset on each bind so they capture the offer now shown.
            binding.btnPromoCodeOfferAction.setOnClickListener { onActionClick(item, this@PromoCodeAdapter, it) }
            binding.btnPromoCodeOfferUsedAction.setOnClickListener { onUsedActionClick(item, this@PromoCodeAdapter, it) }
        }

        private fun onActionClick(item: PromoCodeOfferItem, adapter: PromoCodeAdapter, view: View){
            // Null or empty actions are ignored, which keeps the non-null assertion below from
            // failing.
            if(item.action.isNullOrEmpty()) return
            adapter.actionListener?.onPromoAction(item.action!!, item.promoCode)
        }

        private fun onUsedActionClick(item: PromoCodeOfferItem, adapter: PromoCodeAdapter, view: View){
            if(item.action.isNullOrEmpty()) return
            adapter.actionListener?.onPromoAction(item.action!!, item.promoCode)
        }

    }
}
