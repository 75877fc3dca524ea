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
import nb0.n

class CreateOrderMarketFragment : PendingOrderFragment() {

    companion object {
        fun newInstance() = CreateOrderMarketFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerFragmentLifecycle(viewModel.tradingServiceFlow)

        with(binding) {
            // Start with only the loading indicator showing. The order layouts stay hidden until
            // data arrives.
            cpiLoading.visibility = View.VISIBLE
            layoutSecond.visibility = View.GONE
            orderPreview.visibility = View.GONE
            layoutFirst.visibility = View.GONE
        }
        with(expireBinding) {
            expireLayoutSecond.visibility = View.GONE
            expireLayoutFirst.visibility = View.GONE
        }
        setUpListeners()
        subscribeOnViewState()
    }

    // Two-line button text: title on top, price below in a slightly smaller size.
    fun createPriceSpannable(
        price: String,
        title: String,
    ): SpannableString {
        // The span starts at title.length + 1 to skip the newline, so only the price line shrinks.
        // For example, with title "Sell" and price "1.2345", the 0.86 size applies to indices 5
        // until 11.
        val fullString = "$title\n$price"
        val spannable = SpannableString(fullString)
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
            // Stop-loss and take-profit are edited as point distances rather than raw prices.
            stopLossPriceView.profitType = SwingEditPriceProfitView.ProfitType.POINT
            takeProfitPriceView.profitType = SwingEditPriceProfitView.ProfitType.POINT

            trailingStopContainer.onCollapsingUpdateListener = { isExpanded ->
                viewModel.trailingStopEnabled = isExpanded
                scrollToBottom(isExpanded)
            }

            stopLossContainer.onCollapsingUpdateListener = { isExpanded ->
                scrollToBottom(isExpanded)
            }

            takeProfitContainer.onCollapsingUpdateListener = { isExpanded ->
                scrollToBottom(isExpanded)
            }

            trailingStopHeader.setOnClickListener {
                toggleSwitch()
            }

            stopLossSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                viewModel.stopLossEnabled = isChecked
                if (isChecked) {
                    stopLossContainer.expand()
                } else {
                    stopLossContainer.collapse()
                }
                updateSubmitState()
            }

            takeProfitSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                viewModel.takeProfitEnabled = isChecked
                if (isChecked) {
                    takeProfitContainer.expand()
                } else {
                    takeProfitContainer.collapse()
                }
                updateSubmitState()
            }

            stopLossPriceView.priceStateListener = {
                viewModel.marketStopLoss = stopLossPriceView.value
                updateSubmitState()
            }

            takeProfitPriceView.priceStateListener = {
                viewModel.marketTakeProfit = takeProfitPriceView.value
                updateSubmitState()
            }
        }
    }

    fun setLastQuote(lastQuote: Double) {
        // Stop-loss and take-profit distances are measured from the latest quote, so both views
        // need it as their open price.
        limitsBinding.stopLossPriceView.setOpenPrice(lastQuote)
        limitsBinding.takeProfitPriceView.setOpenPrice(lastQuote)
    }

    fun subscribeOnViewState() {
        with(viewModel) {
            collect(orderSideFlow) { orderSide ->
                selectCategory(orderSide)
                // When orderCmd is null, both price views keep their previous order type.
                orderCmd?.let { orderMode ->
                    limitsBinding.stopLossPriceView.setOrderTypeValue(orderMode.toInt())
                    limitsBinding.takeProfitPriceView.setOrderTypeValue(orderMode.toInt())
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
                binding.swingButton.value = value
            }
            collect(trailingStopEnabledFlow) {
                // The container's expand listener writes back to trailingStopEnabled. Toggling
                // only on a mismatch keeps that write-back from flipping the container again.
                if (limitsBinding.trailingStopContainer.isExpanded() != it) toggleSwitch()
            }
            collect(stopLossEnabledFlow) {
                // The switch listener writes back to stopLossEnabled. Setting the switch only on a
                // mismatch keeps the flow and the switch from echoing each other.
                if (limitsBinding.stopLossSwitch.isChecked != it) {
                    limitsBinding.stopLossSwitch.isChecked = it
                }
                updateSubmitState()
            }
            collect(takeProfitEnabledFlow) {
                // Guarded for the same reason as the stop-loss switch above.
                if (limitsBinding.takeProfitSwitch.isChecked != it) {
                    limitsBinding.takeProfitSwitch.isChecked = it
                }
                updateSubmitState()
            }
            collect(marketStopLossFlow) {
                limitsBinding.stopLossPriceView.value = it
                updateSubmitState()
            }
            collect(marketTakeProfitFlow) {
                limitsBinding.takeProfitPriceView.value = it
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

            collect(quotesTextFlow.n(300L)) { (selectedPriceText, unselectedPriceText) ->
                if (selectedPriceText.isNotBlank()) {
                    binding.cpiLoading.visibility = View.GONE
                }
                binding.radioFirst.text =
                    createPriceSpannable(selectedPriceText, getString(ResourceIds2.order_type_sell))
                binding.radioSecond.text =
                    createPriceSpannable(unselectedPriceText, getString(ResourceIds2.order_type_buy))
            }
        }
    }

}
