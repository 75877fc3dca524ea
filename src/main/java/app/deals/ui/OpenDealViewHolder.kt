/*
 * Shows an open deal as a list row. bind() hides the row when there is no account. Otherwise it
 * maps the deal's cmd to one of six order-type titles and fills symbol, lots, prices, open time,
 * order number, and the take-profit and stop-loss rows when they are set. It registers itself in
 * the shared holders map under "symbol_order" and enables the close and modify buttons only when
 * the account can trade. Tapping rightLayout expands or collapses centerLayout, rotates
 * fourthButton, and reports an analytics event on expanding.
 */
package app.deals.ui

import android.view.View
import androidx.core.view.isVisible
import app.deals.ui.OpenDealsAdapter.AnalyticsListener
import app.deals.ui.OpenDealsAdapter.DealActionListener
import app.deals.ui.OpenDealsAdapter.DealViewHolder
import app.resources2.R
import app.ui.binding.ToolbarControlsBinding
import app.util2.formatWithDigits
import app.util2.isLandscape
import app.util2.setEnabledWithAlpha
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.model.DealsPlatform
import com.lanrevex.network.api.models.trading_account.TradingAccount

class OpenDealViewHolder(
    override val binding: ToolbarControlsBinding,
    private val listener: DealActionListener?,
    private val holders: HashMap<String, DealViewHolder>,
    private val analyticsListener: AnalyticsListener?
) : DealViewHolder(binding) {

    override fun bind(deal: DealsPlatform, tradingAccount: TradingAccount?) {
        // Without an account the row is hidden and nothing else is bound.
        if (tradingAccount == null) {
            binding.root.isVisible = false
            return
        }
        binding.root.isVisible = true

        with(binding) {
            labelFive.text = deal.symbol
            // OrderType.fromCmd turns the numeric cmd into one of six types, each mapped to its
            // own title string.
            val orderRes = when (OrderType.fromCmd(deal.cmd)) {
                OrderType.BUY -> R.string.app_buyview_title_buy
                OrderType.SELL -> R.string.app_buyview_title_sell
                OrderType.BUY_LIMITED -> R.string.buy_limit_order_title
                OrderType.SELL_LIMITED -> R.string.sell_limit_order_title
                OrderType.BUY_STOP -> R.string.buy_stop_order_title
                OrderType.SELL_STOP -> R.string.sell_stop_order_title
            }
            labelTen.text = labelTen.context.getText(orderRes)
            labelEleven.text = "${deal.lots}"
            labelTwo.text =
                String.format("%." + "${deal.digits}" + "f", deal.closePrice)
            labelSix.text = convertToDate(deal.open_time)
            // Expiration is shown only when it is non-null and non-zero, and only in portrait. The
            // value is passed to convertToDate as a Long.
            if (deal.expiration != null && deal.expiration != 0) {
                if (!labelTen.context.isLandscape()) {
                    leftLayout?.isVisible = true
                    labelFour.text = convertToDate(deal.expiration!!.toLong())
                }
            }
            // A null openPrice leaves the text null. A null digits falls back to 5 decimal places.
            labelThree.text = deal.openPrice?.run { formatWithDigits(deal.digits ?: 5) }
            labelSeven.text = "#" + deal.order

            rightLayout.setOnClickListener {
                toggleDetailsAndNotify(binding, this@OpenDealViewHolder, it)
            }
            secondButton?.setOnClickListener { onDetailsClick(this@OpenDealViewHolder, deal, it) }

            // Buttons get click handlers only when the account can trade. Otherwise they are just
            // disabled.
            if (tradingAccount.canTrade()) {
                firstButton.setEnabledWithAlpha(true)
                thirdButton.setEnabledWithAlpha(true)
                firstButton.setOnClickListener { onCloseClick(this@OpenDealViewHolder, deal, it) }
                thirdButton.setOnClickListener { onModifyClick(this@OpenDealViewHolder, deal, it) }
            } else {
                firstButton.setEnabledWithAlpha(false)
                thirdButton.setEnabledWithAlpha(false)
            }

            // Unlike ClosedDealViewHolder, this holder registers whether or not a listener exists.
            holders[deal.symbol + "_" + deal.order] = this@OpenDealViewHolder
            // A value of 0.0 means no take-profit or stop-loss, and the matching row is hidden.
            if (deal.tp != 0.0) {
                bottomRowLayout?.visibility = View.VISIBLE
                labelNine.text = deal.tp.toString()
            } else
                bottomRowLayout?.visibility = View.GONE

            if (deal.sl != 0.0) {
                middleRowLayout?.visibility = View.VISIBLE
                labelEight.text = deal.sl.toString()
            } else
                middleRowLayout?.visibility = View.GONE
        }
    }

    companion object {

        /**
         * When the binding has no centerLayout, nothing toggles, the arrow turns to 90° and no
         * event is tracked.
         */
        private fun toggleDetailsAndNotify(
            binding: ToolbarControlsBinding,
            holder: OpenDealViewHolder,
            view: View
        ) {
            binding.centerLayout?.apply {
                visibility = if (isVisible) View.GONE else View.VISIBLE
            }
            binding.fourthButton?.animate()?.rotation(
                if (binding.centerLayout?.isVisible == true) {
                    270f
                } else {
                    90f
                }
            )?.start()

            if (binding.centerLayout?.isVisible == true) {
                holder.analyticsListener?.trackEvent()
            }
        }

        private fun onDetailsClick(holder: OpenDealViewHolder, deal: DealsPlatform, view: View) {
            holder.listener?.onDealClicked(deal)
        }

        private fun onModifyClick(holder: OpenDealViewHolder, deal: DealsPlatform, view: View) {
            holder.listener?.onModifyDealRequested(deal)
        }

        private fun onCloseClick(holder: OpenDealViewHolder, deal: DealsPlatform, view: View) {
            holder.listener?.onCloseDealRequested(deal)
        }

    }

}
