/*
 * Draws, for each pending order on the symbol currently shown, a dashed horizontal line across the
 * chart at the order's open price, with a label of its type name and lot count just above. Deals
 * come from an injected shared list that draw reads while holding that list's lock. Each drawn
 * price is passed to chart.markPrice. applySettings does nothing, so colors and sizes stay as set
 * at construction.
 */
package app.chart.overlay2

import android.content.Context
import android.graphics.DashPathEffect
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.R
import app.chart.Chart
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.model.DealsPlatform
import com.lanrevex.model.platform.instrument.Symbol
import app.di.DealsPlatformListQualifier
import app.chart.drawing.ChartDrawer
import app.chart7.DisplayScale
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.chart.overlay.ChartRenderer
import app.chart5.ChartSettings

/**
 * Dashed lines with a type and lots label for the pending orders on the current symbol.
 */
class PendingOrderOverlay(
    private val context: Context,
    private val symbolProvider: () -> Symbol?,
) : ChartRenderer(), KoinComponent {

    /**
     * draw synchronizes on this same list object while it filters the list and draws from it.
     */
    private val pendingDeals: List<DealsPlatform> by inject(DealsPlatformListQualifier)

    private val dashPaint = Paint().apply {
        isAntiAlias = false
        color = ContextCompat.getColor(context, R.color.pending_order_line)
        strokeWidth = dp(1f)
        // The dash pattern is 3dp drawn, then a 4dp gap, starting at phase 0.
        pathEffect = DashPathEffect(floatArrayOf(DisplayScale.dpToPx(3f), DisplayScale.dpToPx(4f)), DisplayScale.dpToPx(0f))
    }

    private val labelPaint = Paint().apply {
        isAntiAlias = false
        color = ContextCompat.getColor(context, R.color.pending_order_line)
        textSize = sp(11f)
        typeface = ResourcesCompat.getFont(context, R.font.chart_label)
    }

    private val labelX = dp(10f).toDouble()
    private val labelGap = dp(4f).toDouble()

    override fun draw(drawer: ChartDrawer, chart: Chart) {
        // The lock is held for the whole pass, including chart.prepare and all drawing.
        synchronized(pendingDeals) {
            chart.prepare()
            val pendingForSymbol = pendingDeals.filter {
                // symbolProvider is invoked once for every deal in the list, not once per draw.
                OrderType.fromCmd(it.cmd).isPending && it.symbol == symbolProvider()?.symbol
            }
            for (order in pendingForSymbol) {
                // An order without an open price gets no line, no label and no markPrice call.
                val openPrice = order.openPrice ?: continue
                val label = "${context.getString(order.nameTypeDeal)} ${order.lots}"

                val y = chart.priceToY(openPrice)
                drawer.drawLine(0.0, y, chart.width, y, dashPaint)
                // The label starts 10dp from the left and is drawn 4dp above the line's y.
                drawer.drawText(label, labelX, y - labelGap, labelPaint)
                chart.markPrice(openPrice)
            }
        }
    }

    override fun applySettings(chartSettings: ChartSettings?) {}
}
