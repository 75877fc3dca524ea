/*
 * Shows a bottom sheet for closing one deal, fully or by a chosen lot amount, and reports the
 * result. The deal comes from the fragment arguments and is passed to the view model, which
 * streams the deal's latest quote, a close-success event and a processing flag. Editing the lot
 * input and each new quote both recompute the confirm button's profit label. Confirming sends
 * either a volume close with the latest quote's price and timestamp or a plain close, and a
 * close-success event shows a message and dismisses the sheet.
 */
package app.chart.dialog

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import analytics.AnalyticsScreen
import analytics.AnalyticsTab
import app.resources2.R
import app.screens.base.BaseMvvmBottomSheet
import app.util2.roundTo
import app.util2.showSnapMessageWithOk
import com.lanrevex.databinding.DialogBottomMarketCloseDealsBinding
import com.lanrevex.model.DealsPlatform
import com.lanrevex.model.platform.Quote
import com.lanrevex.trading.registerFragmentLifecycle
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

class CloseDealsMarketBottomDialog : BaseMvvmBottomSheet<CloseDealsMarketViewModel, DialogBottomMarketCloseDealsBinding>(
    CloseDealsMarketViewModel::class,
    DialogBottomMarketCloseDealsBinding::inflate
) {

    /**
     * Latest tick for the deal's symbol, or null before the first one arrives and after a close; a
     * volume close then sends a null price and timestamp.
     */
    private var quote: Quote? = null

    /**
     * Read lazily so the arguments are only touched once the fragment is in use; a missing or
     * non-DealsPlatform "deal" entry throws, so instances must come from newInstance.
     */
    private val dealProvider: Lazy<DealsPlatform> = lazy {
        val bundle = requireArguments()
        val platform = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable("deal", DealsPlatform::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>("deal") as? DealsPlatform
        }
        platform ?: throw IllegalStateException("Deals platform has not passed")
    }

    private val deal: DealsPlatform
        get() = dealProvider.value

    /**
     * Uses the deal parsed from the arguments rather than the passed bundle.
     */
    override fun createViewModel(arguments: Bundle): CloseDealsMarketViewModel {
        return CloseDealsMarketViewModel(deal)
    }

    /**
     * Empty input only shows a toast; cmd 0 or 1 sends the entered volume, e.g. "0.5" becomes 50,
     * while any other cmd closes the whole order by number.
     */
    private fun onConfirmClick(view: View) {
        if (binding.swLots.value.isNotEmpty()) {
            if (deal.cmd in arrayOf(0, 1)) {
                // volume is sent in hundredths of a lot
                viewModel.sendCloseVolume(
                        deal.order,
                        (binding.swLots.value.toDouble() * 100).roundToInt(),
                        quote?.getValueForCloseOrder(deal.type),
                        quote?.timeInMicros)
            } else {
                viewModel.sendClose(deal.order)
            }
        } else {
            Toast.makeText(context, getString(R.string.dialog_close_deals_market_message), Toast.LENGTH_SHORT).show()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerFragmentLifecycle(viewModel.tradingServiceFlow)

        // Title is the close text, the deal type name in lowercase, then "#" and the order number.
        binding.text.text = "${getString(R.string.text_close)} "
            .plus(getString(deal.nameTypeDeal).lowercase(Locale.getDefault()))
            .plus(" ")
            .plus("#${deal.order}")
        // The input starts at the deal's full lots, so confirming without edits closes the whole
        // volume.
        binding.swLots.update(deal.lots, value = deal.lots.toString())

        binding.swLots.setSwingAction {
            updateButtonText()
        }
        // Sets the label at once instead of waiting for an edit or a quote.
        updateButtonText()

        binding.progress.setOnClickListener { onConfirmClick(it) }

        subscribeOnLastQuote()
        subscribeOnOrderClosed()
        subscribeOnProcessing()

        analytics.trackScreenEventDefaults(
            AnalyticsScreen.OrderCloseVolume.analyticsName(),
            AnalyticsTab.ManageOrders.analyticsName())
    }

    private fun subscribeOnLastQuote() {
        collect(viewModel.quoteFlow) { quote ->
            this.quote = quote
            updateButtonText()
        }
    }

    private fun subscribeOnOrderClosed() {
        collect(viewModel.closeEvents) {
            quote = null
            showSnapMessageWithOk(activity?.getString(R.string.text_close_deal_success) ?: "", hasOkButton = true)
            dismiss()
        }
    }

    private fun subscribeOnProcessing() {
        collect(viewModel.processingFlow) { isProcessing ->
            binding.progress.setProgress(isProcessing)
        }
    }

    /**
     * Label profit is the deal's own profit when the full lots are entered, otherwise profit
     * prorated by entered lots, e.g. profit 30 on 2.0 lots with 0.5 entered gives 7.5, shown as
     * "(+$7.50)". Unparseable input, a null profit or a detached fragment leave the label
     * unchanged.
     */
    private fun updateButtonText() {
        binding.swLots.value.toDoubleOrNull()?.run {
            val deleteProfit = if (deal.lots == this) {
                deal.profit
            } else {
                deal.profit
                    ?.div(deal.lots)
                    ?.times(this)
            }

            val profit = deleteProfit?.roundTo(2) ?: return
            if (context == null) return
            binding.progress.buttonText = (when {
                profit > 0 -> {
                    String.format("${getString(R.string.text_close)} (+$%.2f)", profit)
                }
                // Zero gets no sign; negatives print the absolute value after an explicit minus,
                // so the sign appears only once.
                profit == 0.0 -> {
                    String.format("${getString(R.string.text_close)} ($%.2f)", abs(profit))
                }
                else -> {
                    String.format("${getString(R.string.text_close)} (-$%.2f)", abs(profit))
                }
            })
        }
    }

    companion object Factory {

        /**
         * The deal is stored under the "deal" key that dealProvider reads.
         */
        fun newInstance(deal: DealsPlatform) = CloseDealsMarketBottomDialog().apply {
            arguments = Bundle().apply {
                putParcelable("deal", deal)
            }
        }
    }
}
