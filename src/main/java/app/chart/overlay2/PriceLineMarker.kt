/*
 * Draws a horizontal price marker across the chart at a settable vertical screen position: a left
 * icon, a line, a tinted label background on the right and the formatted value text inside it. All
 * sizes, paints and horizontal positions are fixed once in init from resources and the chart's
 * width and padding. Each draw only moves the two icon rects vertically to the current y.
 * setPosition writes a volatile field that draw reads once, so all four parts of a frame use the
 * same y.
 */
package app.chart.overlay2

import android.content.Context
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import app.chart.overlay.ChartRenderer
import app.chart5.ChartSettings
import app.chart7.DisplayScale
import app.resources2.ColorIds
import app.resources2.DimenIds
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.resources2.StyleIds
import app.util2.getColorCompat
import app.util2.getDimensionPixelSize4
import app.util2.getDrawableCompat
import app.util2.tintDrawable
import app.chart.drawing.ChartDrawer
import app.chart.Chart

class PriceLineMarker(context: Context, private val chart: Chart) : ChartRenderer() {
    private val leftIcon: Drawable?
    private val leftMargin: Int
    private val leftBounds = Rect()
    private val linePaint = Paint()
    private val lineRect = RectF()
    private val textPaint = Paint()
    private val rightIcon: Drawable?
    private val rightInset: Int
    private val rightBounds = Rect()
    private val textBounds = Rect()
    private val color: Int

    @Volatile
    private var screenY = 0.0

    init {
        val leftIconSize = context.getDimensionPixelSize4(DrawableIds.priceMarkerIconSize)
        leftMargin = chart.padding.left + context.getDimensionPixelSize4(DrawableIds.priceMarkerMarginStart)
        rightInset = chart.padding.right
        color = context.getColorCompat(DimenIds.priceLineColor)
        leftIcon = context.getDrawableCompat(StringIds.priceMarkerIcon)
        leftBounds.set(leftMargin, 0, leftIconSize + leftMargin, leftIconSize)
        leftIcon?.bounds = leftBounds
        // When this resource flag is true, the line is dashed with 3 dp drawn and 4 dp skipped;
        // otherwise it stays solid.
        if (context.resources.getBoolean(ColorIds.priceLineDashed)) {
            linePaint.pathEffect = DashPathEffect(floatArrayOf(
                DisplayScale.dpToPx(3f),
                DisplayScale.dpToPx(4f)
            ), DisplayScale.dpToPx(0f))
        }
        linePaint.strokeWidth = dp(1f)
        linePaint.isAntiAlias = false
        linePaint.color = color
        // The line starts after the left icon's right edge plus a margin and ends at the right
        // padding. Its top and bottom are unused because drawLine passes y itself.
        lineRect.set(leftBounds.right.toFloat() + context.getDimensionPixelSize4(DrawableIds.priceLineMarginStart), 0f, chart.width.toFloat() - rightInset, 0f)
        textPaint.typeface = ResourcesCompat.getFont(context, StyleIds.priceLabelFont)
        textPaint.color = context.getColorCompat(DimenIds.priceLabelTextColor)
        textPaint.textSize = sp(11f)
        rightIcon = context.tintDrawable(StringIds.priceLabelBackground, color)
        // The label box has its resource width and height and sits flush against the right
        // padding; only its vertical offset changes later.
        rightBounds.set(chart.width - context.getDimensionPixelSize4(DrawableIds.priceLabelWidth) - rightInset, 0, chart.width - rightInset, context.getDimensionPixelSize4(DrawableIds.priceLabelHeight))
        rightIcon?.bounds = rightBounds
    }

    override fun draw(drawer: ChartDrawer, chart: Chart) {
        // The volatile field is read once into a local, so a concurrent setPosition cannot split
        // one frame between two positions.
        val screenY = screenY
        val y = screenY.toInt()
        drawLeftIcon(y, drawer)
        drawLine(screenY, drawer)
        drawRightIcon(y, drawer)
        drawLabel(screenY, chart, drawer)
    }

    override fun applySettings(chartSettings: ChartSettings?) {

    }

    /**
     * The vertical extent follows leftBounds, which drawLeftIcon moves, so it matches the most
     * recently drawn position.
     */
    override val bounds get() = Rect(0, leftBounds.top, chart.width, leftBounds.bottom)

    private fun drawLeftIcon(y: Int, drawer: ChartDrawer) {
        leftBounds.centerVertically(y)
        leftIcon?.let { icon ->
            icon.bounds = leftBounds
            drawer.drawDrawable(icon)
        }
    }

    private fun drawLine(y: Double, drawer: ChartDrawer) {
        drawer.drawLine(lineRect.left, y, lineRect.right, y, linePaint)
    }

    private fun drawRightIcon(y: Int, drawer: ChartDrawer) {
        rightBounds.centerVertically(y)
        rightIcon?.let { icon ->
            icon.bounds = rightBounds
            drawer.drawDrawable(icon)
        }
    }

    private fun drawLabel(y: Double, chart: Chart, drawer: ChartDrawer) {
        val yValue = chart.screenToValue(y)
        val text = chart.priceLabelFormatter?.format(yValue).toString()
        textPaint.getTextBounds(text, 0, text.length, textBounds)

        // c is the horizontal gap that centres the text in the label box. For example, with a box
        // 60 px wide and text 40 px wide, c is 10, so the text starts 10 px inside the box's left
        // edge.
        val c = (rightBounds.width() - textBounds.width()) / 2
        // Adding half the text height to y places the baseline so the glyphs sit roughly centred
        // on the line.
        drawer.drawText(text, chart.width - textBounds.width() - c - rightInset, y + textBounds.height() / 2, textPaint)
    }

    // Sets the vertical screen position at which the marker is drawn.
    fun setPosition(screenY: Double) {
        this.screenY = screenY
    }

    private fun Rect.centerVertically(y: Int) {
        // This keeps the rect's height and left edge and centres it on y. For example, a 20 px
        // rect at y = 100 gets top 90 and bottom 110.
        offsetTo(left, y - height() / 2)
    }
}
