/*
 * Builds the market-order screen on top of PendingOrderFragment, using that class's bindings and
 * viewModel. When the view is created it shows only a progress indicator, wires the stop-loss,
 * take-profit and trailing-stop controls to the view model, and then collects view-model flows to
 * write state back into the views. User edits reach the view model through listeners, and the view
 * model's flows echo values back. Several collectors compare the current widget state first, so an
 * echo that matches does not fire the listener again. updateSubmitState is re-run after each
 * change that can affect whether the order can be submitted.
 */
package app.order

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.view.View
import app.resources2.ResourceIds2
import com.lanrevex.customs.SwingEditPriceProfitView
import com.lanrevex.model.platform.instrument.Symbol
import com.lanrevex.trading.registerFragmentLifecycle
import kotlinx.coroutines.flow.debounce

class CreateOrderMarketFragment : PendingOrderFragment() {

    companion object {
        fun newInstance() = CreateOrderMarketFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerFragmentLifecycle(viewModel.tradingServiceFlow)

        // Initial loading state: the progress indicator is the only visible part here, and the
        // quotesTextFlow collector hides it once a non-blank price arrives.
        with(binding) {
            progressIndicator.visibility = View.VISIBLE
            layoutSecond.visibility = View.GONE
            orderPreview.visibility = View.GONE
            layoutFirst.visibility = View.GONE
        }
        // The expiry section is hidden on this screen.
        with(expireBinding) {
            collapsingLayout.visibility = View.GONE
            container.visibility = View.GONE
        }
        setUpListeners()
        subscribeOnViewState()
    }

    // Two-line button text: title on top, price below in a slightly smaller size.
    fun createPriceSpannable(
        price: String,
        title: String,
    ): SpannableString {
        val fullString = "$title\n$price"
        val spannable = SpannableString(fullString)
        // Example: title "Sell" and price "1.2345" give "Sell\n1.2345"; the span runs from index
        // 5, just past the newline, to 11, so only the price is drawn at 86% size.
        spannable.setSpan(
            RelativeSizeSpan(0.86f),
            title.length + 1,
            fullString.length,
            0,
        )
        return spannable
    }

    fun setUpListeners() {
        with(limitsBinding) {
            stopLossView.profitType = SwingEditPriceProfitView.ProfitType.POINT
            takeProfitView.profitType = SwingEditPriceProfitView.ProfitType.POINT

            // Expanding or collapsing the trailing stop sets the view-model flag;
            // trailingStopEnabledFlow later toggles the layout only if it disagrees, so this does
            // not loop.
            trailingStopLayout.setOnCollapsingUpdateListener { isExpanded ->
                viewModel.setTrailingStopEnabled(isExpanded)
                scrollToBottom(isExpanded)
            }

            stopLossLayout.setOnCollapsingUpdateListener { isExpanded ->
                scrollToBottom(isExpanded)
            }

            takeProfitLayout.setOnCollapsingUpdateListener { isExpanded ->
                scrollToBottom(isExpanded)
            }

            refreshButton.setOnClickListener {
                toggleSwitch()
            }

            // This fires both on user taps and when the stopLossEnabledFlow collector sets
            // isChecked; that collector only writes on mismatch, so the view model is not set
            // again with the same value.
            stopLossCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
                viewModel.setStopLossEnabled(isChecked)
                if (isChecked) {
                    stopLossLayout.expand()
                } else {
                    stopLossLayout.collapse()
                }
                updateSubmitState()
            }

            takeProfitCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
                viewModel.setTakeProfitEnabled(isChecked)
                if (isChecked) {
                    takeProfitLayout.expand()
                } else {
                    takeProfitLayout.collapse()
                }
                updateSubmitState()
            }

            // Each price edit is pushed to the view model, and marketStopLossFlow then writes the
            // stored value back into the view.
            stopLossView.setPriceStateListener {
                viewModel.setMarketStopLoss(stopLossView.value)
                updateSubmitState()
            }

            takeProfitView.setPriceStateListener {
                viewModel.setMarketTakeProfit(takeProfitView.value)
                updateSubmitState()
            }
        }
    }

    /**
     * Both limit views get the same last quote as their open price.
     */
    fun setLastQuote(lastQuote: Double) {
        limitsBinding.stopLossView.setOpenPrice(lastQuote)
        limitsBinding.takeProfitView.setOpenPrice(lastQuote)
    }

    fun subscribeOnViewState() {
        with(viewModel) {
            collect(orderSideFlow) { orderSide ->
                selectCategory(orderSide)
                // When orderCmd is null, the limit views keep their previous order type.
                orderCmd?.let { orderMode ->
                    limitsBinding.stopLossView.setOrderTypeValue(orderMode)
                    limitsBinding.takeProfitView.setOrderTypeValue(orderMode)
                }
            }
            collect(orderMethodFlow) { orderMethod ->
                updateSubmitState()
            }
            collect(symbolNameFlow) { symbolName ->
                if (binding.autoCompleteText.text.toString() != symbolName) {
                    binding.autoCompleteText.text = SpannableStringBuilder(symbolName)
                }
            }
            collect(lotsFlow) { value ->
                binding.swingButton.setValue(value)
            }
            collect(trailingStopEnabledFlow) {
                // toggleSwitch runs only when the layout's expanded state differs from the emitted
                // flag; a matching emission does nothing.
                if (limitsBinding.trailingStopLayout.isExpanded != it) toggleSwitch()
            }
            collect(stopLossEnabledFlow) {
                if (limitsBinding.stopLossCheckBox.isChecked != it) {
                    limitsBinding.stopLossCheckBox.isChecked = it
                }
                updateSubmitState()
            }
            collect(takeProfitEnabledFlow) {
                if (limitsBinding.takeProfitCheckBox.isChecked != it) {
                    limitsBinding.takeProfitCheckBox.isChecked = it
                }
                updateSubmitState()
            }
            collect(marketStopLossFlow) {
                limitsBinding.stopLossView.value = it
                updateSubmitState()
            }
            collect(marketTakeProfitFlow) {
                limitsBinding.takeProfitView.value = it
                updateSubmitState()
            }

            collect(updateQuoteFlow) { quote ->
                applyPriceLevels(
                    quote.marketStopLoss,
                    quote.marketTakeProfit,
                    quote.instrument,
                    quote.cmd,
                    quote.lots,
                    quote.convertRate,
                    quote.swap,
                    quote.lastQuoteValue,
                )
            }
            collect(lastQuoteValueFlow) { lastQuoteValue ->
                setLastQuote(lastQuoteValue)
            }
            collect(selectedSymbolFlow) { value: Symbol? -> applyDigits(value) }

            // debounce(300L) lets a value through only after 300 ms without a newer one, so rapid
            // quote ticks update the buttons at most once per pause; a blank selected price leaves
            // the progress indicator showing.
            collect(quotesTextFlow.debounce(300L)) { (selectedPriceText, unselectedPriceText) ->
                if (selectedPriceText.isNotBlank()) {
                    binding.progressIndicator.visibility = View.GONE
                }
                // The selected text goes under the sell label on the first button, and the
                // unselected text goes under the buy label on the second.
                binding.radioFirst.text =
                    createPriceSpannable(selectedPriceText, getString(ResourceIds2.order_type_sell))
                binding.radioSecond.text =
                    createPriceSpannable(unselectedPriceText, getString(ResourceIds2.order_type_buy))
            }
        }
    }

}
