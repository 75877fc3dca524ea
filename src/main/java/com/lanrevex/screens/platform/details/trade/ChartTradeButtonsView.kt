/*
 * Quick-trade bar where the left frame sends a buy and the right frame a sell for the lot size in
 * the lots picker. The picker's validation result drives canTrade, which both dims the frames and
 * blocks order submission. setTradeListener must be called before clicks or lot changes reach any
 * listener.
 */
package com.lanrevex.screens.platform.details.trade

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.chart5.ChartColors
import app.platform.timeframes.ThrottledClickListener
import app.platform.timeframes.TradeActionListener
import app.ui.binding.TradeSummaryBinding
import app.util2.AppConfig2
import util.getColor
import app.util2.getDrawable
import com.lanrevex.customs.LotsPicker
import com.lanrevex.domain.tradingaccounts.model.order.OrderType

class ChartTradeButtonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    companion object

    val binding = TradeSummaryBinding.inflate(LayoutInflater.from(context), this)
    private var listener: TradeActionListener? = null
    /**
     * Starts true; changed only through setTradeEnabled, either directly or from the picker's
     * validation listener.
     */
    private var canTrade = true

    fun setTradeListener(listener: TradeActionListener) {
        this.listener = listener
        binding.lotsPicker.setLotsListener {
            // A lot string that does not parse as a number is reported as 0.01.
            listener.onLotsChanged(it.toDoubleOrNull() ?: 0.01)
        }
    }

    fun setTradeEnabled(canTrade: Boolean) {
        this.canTrade = canTrade
        // Dimmed frames still accept clicks; the canTrade check in the click handlers is what
        // stops orders.
        binding.leftFrame.alpha = if (canTrade) 1f else 0.3f
        binding.rightFrame.alpha = if (canTrade) 1f else 0.3f
    }

    init {
        binding.leftFrame.setOnClickListener(ThrottledClickListener {
            if (canTrade) {
                submitQuickOrder(OrderType.BUY)
            }
            // Revalidation runs whether or not an order was sent.
            binding.lotsPicker?.revalidate()
        })

        binding.rightFrame.setOnClickListener(ThrottledClickListener {
            if (canTrade) {
                submitQuickOrder(OrderType.SELL)
            }
            binding.lotsPicker?.revalidate()
        })
        binding.lotsPicker?.setValue(AppConfig2.defaultLot())
        binding.lotsPicker?.setValidationListener {
            // Only a change of validity calls setTradeEnabled, so a repeated result does nothing.
            if (it && !canTrade) {
                setTradeEnabled(true)
            } else if (!it && canTrade) {
                setTradeEnabled(false)
            }
        }
    }

    fun submitQuickOrder(orderType: OrderType) {
        val lots = binding.lotsPicker?.value?.toDoubleOrNull()
        val inputMethod = binding.lotsPicker?.lastInputMethod ?: LotsPicker.InputMethod.NONE
        println("Open quick order, last input: $inputMethod")
        if (lots != null) {
            listener?.onOrderPlaced(
                orderType,
                Math.round(lots * 100.0).toInt(), inputMethod
            )
        } else {
            // When the picker's value is missing or not a number, no order is placed and onSubmit
            // is called instead.
            listener?.onSubmit()
        }
    }

    fun getLastSelectedLot(): Double? = binding.lotsPicker.value?.toDoubleOrNull()

    fun setLastSelectedLot(lot: Double?) {
        binding.lotsPicker?.setValue(lot)
    }

    @SuppressLint("ResourceAsColor")
    fun setColors(colors: ChartColors) {
        binding.root.background = getDrawable(colors.chartBackground)
        binding.lotsPicker?.setBackgroundResource(colors.crosshairColor)
        binding.lotsPicker?.setBackgroundColor(colors.priceLabelColor)
        binding.lotsPicker?.setTextColor(getColor(colors.volumeColor))
        binding.lotsPicker?.setSecondaryColor(getColor(colors.volumeColor))
    }

    fun setQuote(quoteInfo: ChartViewModel.QuoteInfo) {
        // The bid goes on the sell side and the ask on the buy side.
        binding.sellPriceView.text = quoteInfo.bidText
        binding.buyPriceView.text = quoteInfo.askText
    }
}
