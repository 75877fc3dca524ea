/*
 * Draws a symbol icon followed by the current symbol's name in the chart's top-left corner, offset
 * by the chart's margins and padding. It keeps a rectangle around that area and exposes it as
 * bounds. Colors come from applySettings, which the init block runs once and which retints the
 * icon and text for a dark or light theme. On each frame, draw re-reads the provider and
 * re-measures the bounds only when the symbol text has changed.
 */
package app.chart.overlay

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.chart.Chart
import app.chart.drawing.ChartDrawer
import app.chart5.ChartSettings
import app.resources2.R
import app.util2.tintDrawable
import com.lanrevex.model.platform.instrument.Symbol
import app.fonts.R as FontsR

class SymbolLabelOverlay(
    private val context: Context,
    chart: Chart,
    chartSettings: ChartSettings,
    private val symbolProvider: () -> Symbol?,
) : ChartRenderer() {

    private val iconSize = dp(24f).toInt()
    private val iconGap = dp(8f).toInt()
    private val verticalOffset = dp(18f).toInt()

    private var icon = context.tintDrawable(
        R.drawable.ic_symbol,
        ContextCompat.getColor(context, R.color.symbol_label_light),
    )
    /**
     * A null provider result or a null symbol becomes an empty string, which measures to zero
     * width in updateBounds.
     */
    private var symbol = symbolProvider()?.symbol.orEmpty()

    private var bounds2 = Rect()

    /**
     * This is the top-left anchor shared by the icon, the text and the bounds. It is computed once
     * at construction, so later changes to margins or padding are not picked up.
     */
    private val x = chart.margins.left + chart.padding.left
    private val y = chart.margins.top + chart.padding.top

    private val textPaint = Paint().apply {
        typeface = ResourcesCompat.getFont(context, FontsR.font.chart_label)
        textSize = sp(14f)
        this.color = ContextCompat.getColor(context, R.color.symbol_label_light)
        letterSpacing = 0.09f
    }

    /**
     * This block must stay below x, y and textPaint, because property initializers run in order
     * and applySettings reads all three.
     */
    init {
        applySettings(chartSettings)
    }

    override fun draw(drawer: ChartDrawer, chart: Chart) {
        // Measuring only when the text changes avoids allocating a new Rect on every frame.
        if (symbol != symbolProvider()?.symbol.orEmpty()) {
            symbol = symbolProvider()?.symbol.orEmpty()
            updateBounds()
        }

        drawer.drawDrawable(icon)

        drawer.drawText(
            text = symbol,
            x = x + iconSize + iconGap,
            y = y + verticalOffset,
            paint = textPaint,
        )
    }

    override val bounds: Rect get() = bounds2

    override fun applySettings(chartSettings: ChartSettings?) {
        // A null settings object does not equal true, so it falls through to the light colors.
        when (chartSettings?.isDarkTheme() == true) {
            true -> {
                icon = context.tintDrawable(
                    R.drawable.ic_symbol,
                    ContextCompat.getColor(context, R.color.symbol_label_dark),
                )
                textPaint.color = ContextCompat.getColor(context, R.color.symbol_label_dark)
            }

            false -> {
                icon = context.tintDrawable(
                    R.drawable.ic_symbol,
                    ContextCompat.getColor(context, R.color.symbol_label_light),
                )
                textPaint.color = ContextCompat.getColor(context, R.color.symbol_label_light)
            }
        }
        // The icon's bounds are set only here, so its first placement comes from the call in init.
        icon.setBounds(x, y, x + iconSize, y + iconSize)
        updateBounds()
    }

    // Tappable area: the icon followed by the symbol text.
    private fun updateBounds() {
        val textWidth = textPaint.measureText(symbol).toInt()
        // With x = 20, iconSize 24, iconGap 8 and a text width of 50 px, the right edge is 20 + 24
        // + 8 + 50 = 102. The height is verticalOffset plus the text size.
        bounds2 = Rect(x, y, x + iconSize + iconGap + textWidth, y + verticalOffset + textPaint.textSize.toInt())
    }
}
