/*
 * Marks the open price of each non-pending deal on the current symbol with a dashed horizontal
 * line, a text label showing side and lot count, and a side icon. The deals come as a shared list
 * injected through Koin. Paints, icons and labels for buy and sell are built once in init. Each
 * draw first resets the chart's included prices and then re-adds every open price it draws through
 * includePrice.
 */
package app.chart.overlay

import android.content.Context
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.chart.Chart
import app.chart7.DisplayScale
import app.chart.drawing.ChartDrawer
import app.chart5.ChartSettings
import app.di.DealsPlatformListQualifier
import app.resources.ColorIds
import app.resources.DrawableIds
import app.resources.FontIds
import app.resources2.StringIds
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.model.DealsPlatform
import com.lanrevex.model.platform.instrument.Symbol
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * symbolProvider is called once per deal. A null symbol matches only deals whose symbol is also
 * null.
 */
class OrderMarkerRenderer(context: Context, private val symbolProvider: () -> Symbol?) :
    ChartRenderer(), KoinComponent {
    /**
     * Koin resolves this lazily on first access with the deals-list qualifier, and the same list
     * instance serves as the lock in draw.
     */
    private val deals by inject<List<DealsPlatform>>(DealsPlatformListQualifier)
    private val buyLinePaint: Paint
    private val sellLinePaint: Paint
    private val buyTextPaint: Paint
    private val sellTextPaint: Paint
    private val buyIcon: Drawable?
    private val sellIcon: Drawable?
    private val buyLabel: String
    private val sellLabel: String

    init {
        buyIcon = ContextCompat.getDrawable(context, DrawableIds.buyIconDrawable)
        sellIcon = ContextCompat.getDrawable(context, DrawableIds.sellIconDrawable)
        buyLabel = context.getString(StringIds.buy)
        sellLabel = context.getString(StringIds.sell)
        val displayScale = DisplayScale
        val buyLinePaint = Paint()
        buyLinePaint.isAntiAlias = false
        buyLinePaint.color = ContextCompat.getColor(context, ColorIds.buyColor)
        buyLinePaint.strokeWidth = dp(1f)
        // Dashes are 3 dp on and 4 dp off, with no phase offset; the sell paint uses the same
        // pattern.
        buyLinePaint.pathEffect =
            DashPathEffect(floatArrayOf(displayScale.dpToPx(3f), displayScale.dpToPx(4f)), displayScale.dpToPx(0f))
        this.buyLinePaint = buyLinePaint

        val sellLinePaint = Paint()
        sellLinePaint.isAntiAlias = false
        sellLinePaint.color = ContextCompat.getColor(context, ColorIds.sellColor)
        sellLinePaint.strokeWidth = dp(1f)
        sellLinePaint.pathEffect =
            DashPathEffect(floatArrayOf(displayScale.dpToPx(3f), displayScale.dpToPx(4f)), displayScale.dpToPx(0f))
        this.sellLinePaint = sellLinePaint

        val buyTextPaint = Paint()
        buyTextPaint.isAntiAlias = false
        buyTextPaint.color = ContextCompat.getColor(context, ColorIds.buyColor)
        buyTextPaint.textSize = sp(11f)
        buyTextPaint.typeface = ResourcesCompat.getFont(context, FontIds.orderLabelFont)
        this.buyTextPaint = buyTextPaint

        val sellTextPaint = Paint()
        sellTextPaint.isAntiAlias = false
        sellTextPaint.color = ContextCompat.getColor(context, ColorIds.sellColor)
        sellTextPaint.textSize = sp(11f)
        sellTextPaint.typeface = ResourcesCompat.getFont(context, FontIds.orderLabelFont)
        this.sellTextPaint = sellTextPaint
    }

    override fun draw(drawer: ChartDrawer, chart: Chart) {
        // The lock on the list is held for the whole pass, so clearing and re-including prices
        // happen together with the iteration over the deals.
        synchronized(deals) {
            chart.clearIncludedPrices()
            for (deal in deals) {
                // OrderType is derived from the deal's cmd, and pending types are skipped.
                val orderType = OrderType.fromCmd(deal.cmd)
                if (orderType.isPending) continue
                if (deal.symbol != symbolProvider()?.symbol) continue
                var openPrice = deal.openPrice
                // Deals without an open price are neither included nor drawn.
                if (openPrice == null) continue
                chart.includePrice(openPrice)
                // isBuy is compared with true, so a null value selects the sell paints, label and
                // icon.
                val isBuy = deal.isBuy

                drawer.drawLine(
                    0.0,
                    chart.priceToY(openPrice!!),
                    chart.width.toDouble(),
                    chart.priceToY(openPrice),
                    if (isBuy == true) buyLinePaint else sellLinePaint
                )

                // The text is the side label, a space and the lot count, drawn at x 21 dp with its
                // baseline 4 dp above the line.
                drawer.drawText(
                    (if (isBuy == true) buyLabel else sellLabel) + " " + deal.lots,
                    dp(21.0f).toDouble(),
                    chart.priceToY(openPrice) - dp(4.0f),
                    if (isBuy == true) buyTextPaint else sellTextPaint
                )
                // The icon spans x 5–20 dp, left of the text, and runs vertically from 15.5 dp
                // above the line to 3 pixels, not dp, above it.
                val icon = if (isBuy == true) buyIcon else sellIcon
                icon?.setBounds(
                    dp(5.0f).toInt(),
                    (chart.priceToY(openPrice) - dp(15.5f)).toInt(),
                    dp(20.0f).toInt(),
                    (chart.priceToY(openPrice) - 3.0f).toInt()
                )
                drawer.drawDrawable(icon!!)
            }
        }
    }

    override fun applySettings(chartSettings: ChartSettings?) {

    }
}
