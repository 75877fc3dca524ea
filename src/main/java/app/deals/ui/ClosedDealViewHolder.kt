/*
 * Shows one trading deal as a list row and lets the user expand it for details. bind() hides the
 * row when there is no trading account. Otherwise it fills symbol, type, lots, profit, prices,
 * open time, swap, commission and order number, then resets the row to its collapsed state. With a
 * DealActionListener the row gets a working close button and registers itself in the shared
 * holders map, so that updateProfit can later refresh its profit text. Without one it shows the
 * closed-status area with the close date and close reason.
 */
package app.deals.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.candles.toTitleResId
import androidx.core.content.ContextCompat
import app.deals.ui.OpenDealsAdapter.AnalyticsListener
import app.deals.ui.OpenDealsAdapter.DealActionListener
import app.deals.ui.OpenDealsAdapter.DealViewHolder
import app.resources2.R
import app.ui.binding.ClosedDealBinding
import app.util2.isLandscape
import app.util2.setEnabledWithAlpha
import com.lanrevex.model.DealsPlatform
import com.lanrevex.network.api.models.trading_account.TradingAccount
import java.util.Locale
import kotlin.math.abs

/**
 * holders is shared with whoever builds these rows and is keyed by "symbol_order". This holder
 * adds itself only when listener is non-null.
 */
class ClosedDealViewHolder(
    override val binding: ClosedDealBinding,
    private val listener: DealActionListener?,
    private val holders: HashMap<String, DealViewHolder>,
    private val analyticsListener: AnalyticsListener?
) : DealViewHolder(binding) {

    override fun bind(deal: DealsPlatform, tradingAccount: TradingAccount?) {
        // A missing account hides the whole row and skips all binding, so views keep whatever they
        // showed before.
        if (tradingAccount == null) {
            binding.root.isVisible = false
            return
        }
        binding.root.isVisible = true

        // Every bind ends collapsed, with details hidden, the arrow at wrap width and rotated 90°.
        // A reused holder therefore never keeps the expanded state of the deal it showed before.
        bindDetails(deal, tradingAccount)
        binding.detailsLayout.isVisible = false
        binding.arrowIcon.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.arrowIcon.rotation = 90f
        binding.toggleRow.setOnClickListener {
            toggleDetails(binding, this, it)
        }

        // Replaces the listener set above
        binding.toggleRow.setOnClickListener {
            toggleDetailsAndNotify(binding, this, it)
        }
        // Hidden on tablets in landscape
        binding.typeText.isVisible =
            !(isTablet() && itemView.context?.isLandscape() == true)
    }

    companion object {

        /**
         * Flips detailsLayout, turns the arrow to 270° when expanded or 90° when collapsed, then
         * stretches or shrinks the arrow width to match.
         */
        private fun toggleDetails(
            binding: ClosedDealBinding,
            holder: ClosedDealViewHolder,
            view: View
        ) {
            binding.detailsLayout.isVisible = binding.detailsLayout.isVisible.not()
            binding.arrowIcon.animate()?.rotation(
                if (binding.detailsLayout.isVisible) {
                    270f
                } else {
                    90f
                }
            )?.start()
            holder.updateWidth()
        }

        /**
         * Flips details and the arrow the same way as toggleDetails. When there is no listener,
         * actionsLayout shows only while details are collapsed, and the arrow width is updated.
         */
        private fun toggleDetailsAndNotify(
            binding: ClosedDealBinding,
            holder: ClosedDealViewHolder,
            view: View
        ) {
            binding.detailsLayout.isVisible = binding.detailsLayout.isVisible.not()
            binding.arrowIcon.animate()?.rotation(
                if (binding.detailsLayout.isVisible) {
                    270f
                } else {
                    90f
                }
            )?.start()
            if (holder.listener == null) {
                binding.actionsLayout.isVisible = binding.detailsLayout.isVisible.not()
                holder.updateWidth()
            }
            // Analytics fire only on expanding, not on collapsing.
            if (binding.detailsLayout.isVisible) {
                holder.analyticsListener?.trackEvent()
            }
        }

        private fun onDetailsClick(holder: ClosedDealViewHolder, deal: DealsPlatform, view: View) {
            holder.listener?.onDealClicked(deal)
        }

        private fun onModifyClick(holder: ClosedDealViewHolder, deal: DealsPlatform, view: View) {
            holder.listener?.onModifyDealRequested(deal)
        }

        private fun onCloseClick(holder: ClosedDealViewHolder, deal: DealsPlatform, view: View) {
            holder.listener!!.onCloseDealRequested(deal)
        }
    }

    /**
     * The arrow's width follows the details state: MATCH_PARENT while details show, WRAP_CONTENT
     * otherwise.
     */
    private fun updateWidth() {
        with(binding) {
            arrowIcon.updateLayoutParams {
                width = if (detailsLayout.isVisible) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }

    private fun bindDetails(deal: DealsPlatform, tradingAccount: TradingAccount) {
        // USD maps to "$" and EUR to "€". Any other code is used as-is, so GBP with a profit of 3
        // reads "GBP3.00".
        val sign = when (tradingAccount.currency) {
            "USD" -> "$"
            "EUR" -> "€"
            else -> "${tradingAccount.currency}"
        }
        with(binding) {
            symbolText.text = deal.symbol
            val typeRes = deal.nameTypeDeal
            typeText.text = typeText.context.getText(typeRes)
            lotsText.text = "${deal.lots}"

            // These only ever show the rows. Their final visibility and text are set again after
            // the with block, which also hides them when the value is 0.0.
            if (deal.sl != 0.0) slLayout.visibility = View.VISIBLE
            if (deal.tp != 0.0) tpLayout.visibility = View.VISIBLE

            detailsButton.setOnClickListener { onDetailsClick(this@ClosedDealViewHolder, deal, it) }
            modifyButton.setOnClickListener { onModifyClick(this@ClosedDealViewHolder, deal, it) }

            // A negative profit is shown as its absolute value after "- ". For example, -12.5 in
            // USD becomes "- $12.50" in the negative colour, and 0 counts as positive.
            if (deal.profit!! >= 0) {
                profitText.setTextColor(ContextCompat.getColor(profitText.context, R.color.profit_positive))
                profitText.text = String.format(Locale.getDefault(), "${sign}%.2f", deal.profit)
            } else {
                profitText.setTextColor(ContextCompat.getColor(profitText.context, R.color.profit_negative))
                profitText.text =
                    String.format(Locale.getDefault(), "- ${sign}%.2f", abs(deal.profit!!))
            }
            // Decimal places come from deal.digits, so digits 5 builds "%.5f" and 1.2345 prints as
            // "1.23450".
            openPriceText.text =
                String.format(Locale.getDefault(), "%." + "${deal.digits}" + "f", deal.openPrice)
            closePriceText.text =
                String.format(Locale.getDefault(), "%." + "${deal.digits}" + "f", deal.closePrice)

            openTimeText.text = convertToDate(deal.open_time)
            swapText.text = String.format(Locale.getDefault(), "%.2f", deal.swap)
            commissionText.text = String.format(Locale.getDefault(), "%.2f", deal.commission)
            orderText.text = String.format(Locale.getDefault(), "#%s", deal.order)

            // With a listener, the close button is wired and the holder is registered for
            // updateProfit.
            if (listener != null) {
                closeButton.setOnClickListener {
                    onCloseClick(
                        this@ClosedDealViewHolder,
                        deal,
                        it
                    )
                }
                // For example, symbol EURUSD with order 123 is stored under "EURUSD_123". A later
                // deal with the same key replaces the earlier holder.
                holders[deal.symbol + "_" + deal.order] = this@ClosedDealViewHolder
            } else {
                // Without a listener the open controls are hidden, and the close time is shown in
                // both date fields.
                openControlsLayout.visibility = View.GONE
                actionsLayout.visibility = View.VISIBLE
                closedStatusLayout.visibility = View.VISIBLE
                closeDateText.text = convertToDate(deal.close_time)
                closeDateAltText.text = convertToDate(deal.close_time)
                // A null reason, or one that toTitleResId maps to null, hides closeReasonLayout
                // and leaves the text null.
                val closeReason = deal.closeReason?.toTitleResId()
                closeReasonLayout.isVisible = closeReason != null
                closeReasonText.text = closeReason?.let { closeReasonText.context.getString(it) }
            }
        }

        if (deal.tp != 0.0) {
            binding.tpLayout.visibility = View.VISIBLE
            binding.tpText.text = deal.tp.toString()
        } else
            binding.tpLayout.visibility = View.GONE

        if (deal.sl != 0.0) {
            binding.slLayout.visibility = View.VISIBLE
            binding.slText.text = deal.sl.toString()
        } else {
            binding.slLayout.visibility = View.GONE
        }

        // Both the close and modify buttons are enabled only while the account can trade.
        binding.closeButton.setEnabledWithAlpha(tradingAccount.canTrade())
        if (tradingAccount.canTrade()) {
            binding.modifyButton.setEnabledWithAlpha(true)
        } else {
            binding.modifyButton.setEnabledWithAlpha(false)
        }
    }

    /**
     * Re-renders only the profit text and colour with the same sign and format rules as
     * bindDetails. It is a no-op when the account is null.
     */
    fun updateProfit(profit: Double, tradingAccount: TradingAccount?) {
        if (tradingAccount == null) return
        val sign = when (tradingAccount.currency) {
            "USD" -> "$"
            "EUR" -> "€"
            else -> "${tradingAccount.currency}"
        }
        with(binding) {
            if (profit >= 0) {
                profitText.setTextColor(ContextCompat.getColor(profitText.context, R.color.profit_positive))
                profitText.text = String.format(Locale.getDefault(), "${sign}%.2f", profit)
            } else {
                profitText.setTextColor(ContextCompat.getColor(profitText.context, R.color.profit_negative))
                profitText.text = String.format(Locale.getDefault(), "- ${sign}%.2f", abs(profit))
            }
        }
    }
}
