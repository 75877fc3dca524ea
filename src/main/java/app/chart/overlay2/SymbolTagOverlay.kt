/*
 * Draws a tag near the chart's bottom-left: a background drawable, a tinted icon and an
 * upper-cased string resource. Its position is computed once at construction from the chart's
 * height, margins and padding, so it stays fixed afterwards. updateStyle runs from init and from
 * applySettings. It swaps the drawables and text color for the dark or light theme, then sets both
 * drawables' bounds again, because it has just replaced the drawables. bounds exposes the
 * background's rectangle.
 */
package app.chart.overlay2

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.R
import app.chart.Chart
import app.chart.drawing.ChartDrawer
import app.chart.overlay.ChartRenderer
import app.chart5.ChartSettings
import util.requireDrawable
import app.util2.tintDrawable
import theme.R as ThemeR

/**
 * Tag drawn at the bottom-left of the chart: a background, an icon and an upper-case label,
 * styled for the light or dark chart theme.
 */
class SymbolTagOverlay(
    private val context: Context,
    chart: Chart,
    chartSettings: ChartSettings,
) : ChartRenderer() {

    private val textGap = dp(12f).toInt() // gap between icon and text
    private val textBaselineOffset = dp(14f).toInt() // y from top for text baseline
    private val height = dp(34f).toInt()
    private val iconWidth = dp(20f).toInt()
    private val iconHeight = dp(20f).toInt()
    /**
     * The left and right padding is 8dp, and the top and bottom padding is 6.5dp. Each value is
     * truncated to whole pixels by toInt.
     */
    private val padding = Rect(dp(8f).toInt(), dp(6.5f).toInt(), dp(8f).toInt(), dp(6.5f).toInt())

    /**
     * updateStyle in init replaces both of these, so the theme branch decides what is actually
     * drawn.
     */
    private var background: Drawable = context.requireDrawable(R.drawable.bg_symbol_tag)
    private var icon: Drawable = context.tintDrawable(R.drawable.ic_symbol_tag, ContextCompat.getColor(context, R.color.symbol_tag_content))
    private var textPaint: Paint

    private val label = context.getString(R.string.symbol_tag_label).uppercase()

    private val left: Int = dp(8f).toInt() + chart.padding.left
    /**
     * This is the y of the tag's top edge. The background extends 34dp downward from here.
     */
    private val top: Int = chart.height - chart.margins.bottom - chart.padding.bottom

    init {
        textPaint = Paint().apply {
            typeface = ResourcesCompat.getFont(context, ThemeR.font.tag_label)
            textSize = sp(10f)
            color = ContextCompat.getColor(context, R.color.symbol_tag_content)
            letterSpacing = 0.15f
        }
        // This must come after textPaint is assigned, because updateStyle measures the label with
        // it.
        updateStyle(chartSettings)
    }

    override fun draw(drawer: ChartDrawer, chart: Chart) {
        // The order is background, icon, then text, so each later item paints over the earlier
        // ones.
        drawer.drawDrawable(background)
        drawer.drawDrawable(icon)
        drawer.drawText(
            label,
            (left + padding.left + iconWidth + textGap).toDouble(),
            (top + padding.top + textBaselineOffset).toDouble(),
            textPaint,
        )
    }

    override val bounds: Rect get() {
        // copyBounds returns a new Rect, so callers cannot move the background through it.
        return background.copyBounds()
    }

    override fun applySettings(chartSettings: ChartSettings?) {
        updateStyle(chartSettings)
    }

    private fun updateStyle(chartSettings: ChartSettings?) {
        // Null settings and non-dark settings both take the light branch.
        if (chartSettings?.isDarkTheme() == true) {
            background = context.requireDrawable(R.drawable.bg_symbol_tag_dark)
            icon = context.tintDrawable(R.drawable.ic_symbol_tag, ContextCompat.getColor(context, R.color.symbol_tag_content_dark))
            textPaint.color = ContextCompat.getColor(context, R.color.symbol_tag_content_dark)
        } else {
            background = context.requireDrawable(R.drawable.bg_symbol_tag)
            icon = context.tintDrawable(R.drawable.ic_symbol_tag, ContextCompat.getColor(context, R.color.symbol_tag_content))
            textPaint.color = ContextCompat.getColor(context, R.color.symbol_tag_content)
        }

        // Recompute background bounds based on text width
        val textWidth = textPaint.measureText(label).toInt()
        // For example, at density 1 with a text width of 60, the width is 8 + 20 + 12 + 60 + 8 =
        // 108 px.
        val totalWidth = padding.left + iconWidth + textGap + textWidth + padding.right
        val totalHeight = height
        background.setBounds(
            left,
            top,
            left + totalWidth,
            top + totalHeight,
        )

        // Icon bounds inside padding
        icon.setBounds(
            left + padding.left,
            top + padding.top,
            left + padding.left + iconWidth,
            top + padding.top + iconHeight,
        )
    }
}
