/*
 * Draws a pending-order preview: a header, two labelled rows, right-aligned icons with price
 * labels on them, and a dashed connector with an arrow head near the horizontal middle. Setting
 * selectedPrice, currentPrice or orderType recomputes pendingOrderType, and that single value
 * drives every colour, text, icon and coordinate choice. Each onDraw resets the shared Path and
 * Paint, fills the row texts and colours through updateLabelsAndIcons, positions the connector
 * through layoutPoints, and then draws the icons, the connector and the price labels in that
 * order. The isUltraWide boolean resource picks between two hard-coded sets of dp coordinates.
 */
package com.lanrevex.customs

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import app.resources2.BoolIds
import app.resources2.ColorIds
import app.resources2.DimenIds
import app.resources2.DrawableIds
import app.resources2.FontIds
import app.resources2.StringIds
import app.util2.dpToPx
import app.util2.floatDpToPx
import app.util2.floatSpToPx
import app.util2.formatWithDigits
import app.util2.getColor
import app.util2.getDimensionPixelSize
import app.util2.tintDrawableWithColorRes
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import androidx.core.content.res.ResourcesCompat

class PendingOrderPreview(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The four kinds are derived in updatePendingOrderType from the order side and whether
     * currentPrice lies below selectedPrice.
     */
    enum class PendingOrderType {
        BUY_LIMIT,
        BUY_STOP,
        SELL_LIMIT,
        SELL_STOP
    }
    
    private val blueIcon = context.tintDrawableWithColorRes(DrawableIds.icon_blue_info, ColorIds.cornflowerBlue)
    private val redIcon = context.tintDrawableWithColorRes(DrawableIds.icon_red_info, ColorIds.neonCarmine)
    /**
     * Uses the same drawable as blueIcon, tinted green.
     */
    private val greenIcon = context.tintDrawableWithColorRes(DrawableIds.icon_blue_info, ColorIds.mediumSeaGreen)
    
    /**
     * Setting either price recomputes pendingOrderType and schedules a redraw, so the new value
     * shows at the next onDraw.
     */
    var selectedPrice: Double = 0.0
        set(value) {
            field = value
            updatePendingOrderType()
            postInvalidate()
        }
    
    var currentPrice: Double = 0.0
        set(value) {
            field = value
            updatePendingOrderType()
            postInvalidate()
        }
    
    /**
     * Number of decimals passed to formatWithDigits for both price labels; changing it schedules
     * no redraw.
     */
    var digits: Int = 5

    /**
     * Unlike the price setters this posts no redraw of its own; one is scheduled only when the
     * derived pendingOrderType actually changes.
     */
    var orderType: OrderType = OrderType.SELL
        set(value) {
            field = value
            updatePendingOrderType()
        }

    /**
     * Starts as SELL_LIMIT and changes only when a setter runs; the default prices of 0.0 with
     * SELL would otherwise derive SELL_STOP.
     */
    private var pendingOrderType = PendingOrderType.SELL_LIMIT

    private val fillColor: Int = getColor(context, ColorIds.corsicanBlue)
    private val strokeColor: Int = getColor(context, ColorIds.cornflowerBlue)
    private val sellColor: Int = getColor(context, ColorIds.neonCarmine)
    private val buyColor: Int = getColor(context, ColorIds.mediumSeaGreen)
    private val labelColor: Int = getColor(context, ColorIds.charadeGray)

    /**
     * Stay 0 until updateLabelsAndIcons runs at the start of each draw.
     */
    private var topColor: Int = 0
    private var bottomColor: Int = 0
    private var topIcon: Drawable? = blueIcon
    private var bottomIcon: Drawable? = blueIcon

    /**
     * Assigned only in updateLabelsAndIcons, which onDraw calls before reading them; reading them
     * earlier throws.
     */
    private lateinit var topText: String
    private lateinit var bottomText: String

    /**
     * Filled by layoutPoints on every draw: the dashed connector runs from start to end, and the
     * solid segment and arrow head sit at arrowPoint.
     */
    private val linePointStart: PointF = PointF()
    private val linePointEnd: PointF = PointF()
    private val arrowPoint: PointF = PointF()

    /**
     * One Path and one Paint are shared by all draw helpers; each helper sets the paint fields it
     * needs, and onDraw resets both first.
     */
    private var linePath: Path = Path()
    private var paint: Paint = Paint()

    private val regularTypeface = ResourcesCompat.getFont(context, FontIds.ropaSansRegular)
    private val boldTypeface = ResourcesCompat.getFont(context, FontIds.ropaSansBold)

    /**
     * Alternates 10px dashes with 10px gaps, measured in pixels, not dp.
     */
    private val dashEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)

    //region drawing

    private fun drawPriceLine(canvas: Canvas) {
        // Draws the dashed connector as a closed two-point path, then a solid segment to
        // arrowPoint with a dot at the joint.
        paint.color = strokeColor
        paint.strokeWidth = 4f
        paint.style = Paint.Style.STROKE
        linePath.moveTo(linePointStart.x, linePointStart.y)
        linePath.lineTo(linePointEnd.x, linePointEnd.y)
        linePath.close()
        paint.pathEffect = dashEffect
        canvas.drawPath(linePath, paint)

        paint.pathEffect = null

        // Uses the colour of the row that carries the order-type text, for example buyColor on top
        // for BUY_STOP.
        paint.color = when (pendingOrderType) {
            PendingOrderType.BUY_STOP, PendingOrderType.SELL_LIMIT -> topColor
            PendingOrderType.BUY_LIMIT, PendingOrderType.SELL_STOP -> bottomColor
        }

        canvas.drawLine(linePointEnd.x, linePointEnd.y, arrowPoint.x, arrowPoint.y, paint)
        paint.style = Paint.Style.FILL
        canvas.drawCircle(linePointEnd.x, linePointEnd.y, 3f.floatSpToPx(), paint)

        // The arrow head goes into the same path; under FILL the earlier two-point subpath
        // encloses no area, so only the triangle is filled.
        linePath.moveTo(arrowPoint.x, arrowPoint.y)

        // Buy triangles have their tip at (+5dp, -5dp) from arrowPoint and point up-right, while
        // sell triangles have it at (+5dp, +5dp) and point down-right.
        when (pendingOrderType) {
            PendingOrderType.BUY_STOP, PendingOrderType.BUY_LIMIT -> {
                linePath.lineTo(arrowPoint.x - 3f.floatDpToPx(), arrowPoint.y - 3f.floatDpToPx())
                linePath.lineTo(arrowPoint.x + 5f.floatDpToPx(), arrowPoint.y - 5f.floatDpToPx())
                linePath.lineTo(arrowPoint.x + 3f.floatDpToPx(), arrowPoint.y + 3f.floatDpToPx())
            }
            PendingOrderType.SELL_LIMIT, PendingOrderType.SELL_STOP -> {
                linePath.lineTo(arrowPoint.x + 3f.floatDpToPx(), arrowPoint.y - 3f.floatDpToPx())
                linePath.lineTo(arrowPoint.x + 5f.floatDpToPx(), arrowPoint.y + 5f.floatDpToPx())
                linePath.lineTo(arrowPoint.x - 3f.floatDpToPx(), arrowPoint.y + 3f.floatDpToPx())
            }
        }

        linePath.close()

        canvas.drawPath(linePath, paint)
    }

    /**
     * Here width is the full view width, not the half passed to layoutPoints; the icons sit flush
     * right in the normal layout and 16dp in from the right on ultra-wide.
     */
    private fun drawIcons(canvas: Canvas) {
        if (context.resources.getBoolean(BoolIds.isUltraWide)) {
            topIcon?.apply {
                setBounds(width - 74.dpToPx(), 52.dpToPx(), width - 16.dpToPx(), 72.dpToPx())
            }?.draw(canvas)

            bottomIcon?.apply {
                setBounds(width - 74.dpToPx(), 88.dpToPx(), width - 16.dpToPx(), 108.dpToPx())
            }
        } else {
            topIcon?.apply {
                setBounds(width - 58.dpToPx(), 56.dpToPx(), width, 76.dpToPx())
            }?.draw(canvas)

            bottomIcon?.apply {
                setBounds(width - 58.dpToPx(), 102.dpToPx(), width, 122.dpToPx())
            }
        }

        // Both branches only set the bottom icon's bounds, so it is drawn once here.
        bottomIcon?.draw(canvas)
    }

    /**
     * Writes the two prices on top of the icons in labelColor, keeping the typeface onDraw last
     * set.
     */
    private fun drawPriceLabels(canvas: Canvas) {
        val topPrice: Double
        val bottomPrice: Double

        paint.color = labelColor
        paint.textSize = 12f.floatDpToPx()

        // The top row always gets the larger price: BUY with current 1.1000 and selected 1.1050
        // gives BUY_STOP, so 1.1050 goes on top and 1.1000 below.
        when (pendingOrderType) {
            PendingOrderType.BUY_STOP, PendingOrderType.SELL_LIMIT -> {
                topPrice = selectedPrice
                bottomPrice = currentPrice
            }
            PendingOrderType.BUY_LIMIT, PendingOrderType.SELL_STOP -> {
                topPrice = currentPrice
                bottomPrice = selectedPrice
            }
        }

        if (context.resources.getBoolean(BoolIds.isUltraWide)) {
            canvas.drawText(topPrice.formatWithDigits(digits), width - 66f.floatDpToPx(), 66f.floatDpToPx(), paint)
            canvas.drawText(bottomPrice.formatWithDigits(digits), width - 66f.floatDpToPx(), 102f.floatDpToPx(), paint)
        } else {
            canvas.drawText(topPrice.formatWithDigits(digits), width - 50f.floatDpToPx(), 70f.floatDpToPx(), paint)
            canvas.drawText(bottomPrice.formatWithDigits(digits), width - 50f.floatDpToPx(), 116f.floatDpToPx(), paint)
        }
    }

    /**
     * The row carrying the order-type text gets the buy or sell colour and icon; the other row
     * gets strokeColor, blueIcon and the selected-price text.
     */
    private fun updateLabelsAndIcons() {
        when (pendingOrderType) {
            PendingOrderType.BUY_STOP -> {
                topColor = buyColor
                bottomColor = strokeColor
                topIcon = greenIcon
                bottomIcon = blueIcon
                topText = context.getString(StringIds.trade_orderTypeBuyStop)
                bottomText = context.getString(StringIds.trade_selectedPrice)
            }
            PendingOrderType.SELL_LIMIT -> {
                topColor = sellColor
                bottomColor = strokeColor
                topIcon = redIcon
                bottomIcon = blueIcon
                topText = context.getString(StringIds.trade_orderTypeSellLimit)
                bottomText = context.getString(StringIds.trade_selectedPrice)
            }
            PendingOrderType.BUY_LIMIT -> {
                topColor = strokeColor
                bottomColor = buyColor
                topIcon = blueIcon
                bottomIcon = greenIcon
                topText = context.getString(StringIds.trade_selectedPrice)
                bottomText = context.getString(StringIds.trade_orderTypeBuyLimit)
            }
            PendingOrderType.SELL_STOP -> {
                topColor = strokeColor
                bottomColor = sellColor
                topIcon = blueIcon
                bottomIcon = redIcon
                topText = context.getString(StringIds.trade_selectedPrice)
                bottomText = context.getString(StringIds.trade_orderTypeSellStop)
            }
        }
    }

    /**
     * Receives half the view width from onDraw, so the connector starts 44dp (ultra-wide) or 45dp
     * (normal) left of the middle and ends at the middle.
     */
    private fun layoutPoints(width: Int) {
        if (context.resources.getBoolean(BoolIds.isUltraWide)) {
            when (pendingOrderType) {
                // When the order-type row is on top, the line rises from the bottom row's y to the
                // top row's y; otherwise it falls from top to bottom.
                PendingOrderType.BUY_STOP, PendingOrderType.SELL_LIMIT -> {
                    linePointStart.set(width.toFloat() - 44f.floatDpToPx(), 98f.floatDpToPx())
                    linePointEnd.set(width.toFloat(), 62f.floatDpToPx())
                }
                PendingOrderType.BUY_LIMIT, PendingOrderType.SELL_STOP -> {
                    linePointStart.set(width.toFloat() - 44f.floatDpToPx(), 63f.floatDpToPx())
                    linePointEnd.set(width.toFloat(), 98f.floatDpToPx())
                }
            }
            // The arrow is placed 19dp right of the line end: above the order-type row for buy
            // kinds and below it for sell kinds (ultra-wide BUY_STOP at 46dp over the top row at
            // 62dp).
            when (pendingOrderType) {
                PendingOrderType.BUY_STOP -> {
                    arrowPoint.set(width + 19f.floatDpToPx(), 46f.floatDpToPx())
                }
                PendingOrderType.SELL_LIMIT -> {
                    arrowPoint.set(width + 19f.floatDpToPx(), 84f.floatDpToPx())
                }
                PendingOrderType.BUY_LIMIT -> {
                    arrowPoint.set(width + 19f.floatDpToPx(), 80f.floatDpToPx())
                }
                PendingOrderType.SELL_STOP -> {
                    arrowPoint.set(width + 19f.floatDpToPx(), 114f.floatDpToPx())
                }
            }
        } else {
            when (pendingOrderType) {
                PendingOrderType.BUY_STOP, PendingOrderType.SELL_LIMIT -> {
                    linePointStart.set(width.toFloat() - 45f.floatDpToPx(), 112f.floatDpToPx())
                    linePointEnd.set(width.toFloat(), 66f.floatDpToPx())
                }
                PendingOrderType.BUY_LIMIT, PendingOrderType.SELL_STOP -> {
                    linePointStart.set(width.toFloat() - 45f.floatDpToPx(), 69f.floatDpToPx())
                    linePointEnd.set(width.toFloat(), 112f.floatDpToPx())
                }
            }
            when (pendingOrderType) {
                PendingOrderType.BUY_STOP -> {
                    arrowPoint.set(width + 19f.floatDpToPx(), 48f.floatDpToPx())
                }
                PendingOrderType.SELL_LIMIT -> {
                    arrowPoint.set(width + 19f.floatDpToPx(), 84f.floatDpToPx())
                }
                PendingOrderType.BUY_LIMIT -> {
                    arrowPoint.set(width + 19f.floatDpToPx(), 94f.floatDpToPx())
                }
                PendingOrderType.SELL_STOP -> {
                    arrowPoint.set(width + 19f.floatDpToPx(), 130f.floatDpToPx())
                }
            }
        }
    }

    //endregion

    //region view

    // Derives the pending order kind from the order side and where the current price lies relative to the selected one.
    private fun updatePendingOrderType() {
        // Any side other than BUY counts as sell, and equal prices give BUY_LIMIT or SELL_STOP,
        // for example BUY with current 1.20 and selected 1.25 gives BUY_STOP.
        val type: PendingOrderType = when (orderType) {
            OrderType.BUY -> if (currentPrice < selectedPrice) PendingOrderType.BUY_STOP else PendingOrderType.BUY_LIMIT
            else -> if (currentPrice < selectedPrice) PendingOrderType.SELL_LIMIT else PendingOrderType.SELL_STOP
        }

        // Redraws only on a change of kind; the price setters post their own redraw regardless.
        if (type != pendingOrderType) {
            pendingOrderType = type
            postInvalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Without these resets the path would keep every earlier draw's segments, and the paint
        // would keep the dash effect, style and colour left by the helpers.
        linePath.reset()
        paint.reset()

        // The normal layout fills the whole canvas with a fixed light colour, while ultra-wide
        // draws a 24dp rounded card in white1 instead.
        if (!context.resources.getBoolean(BoolIds.isUltraWide)) {
            canvas.drawRGB(241, 246, 253)
        }

        // The header text size set here is kept for the row texts further down.
        paint.textSize = context.getDimensionPixelSize(DimenIds.registrationHeaderSize).toFloat()
        paint.color = getColor(context, ColorIds.white1)
        paint.typeface = regularTypeface

        if (context.resources.getBoolean(BoolIds.isUltraWide)) {
            canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), 24.dpToPx().toFloat(), 24.dpToPx().toFloat(), paint)
            // On ultra-wide the header is drawn in fillColor; in the normal layout it keeps
            // white1.
            paint.color = fillColor
        }

        val header = context.getString(StringIds.trade_pendingOrderType)
        val headerPadding = context.getDimensionPixelSize(DimenIds.horizontalTrading).toFloat()
        val headerTopPadding = context.getDimensionPixelSize(DimenIds.verticalTrading).toFloat()

        // Adding textSize to the top padding puts the baseline one text height below the padding.
        canvas.drawText(header, headerPadding, headerTopPadding + paint.textSize, paint)

        // Must come before any row text or colour is read below, because topText and bottomText
        // are lateinit.
        updateLabelsAndIcons()
        layoutPoints(width / 2)

        // Each row is its text at the left plus a rule from 100dp to the left edge of that row's
        // icon (width - 74dp or width - 58dp).
        if (context.resources.getBoolean(BoolIds.isUltraWide)) {
            paint.typeface = boldTypeface
            paint.color = topColor

            canvas.drawText(topText, 24f.floatDpToPx(), 66f.floatDpToPx(), paint)
            canvas.drawLine(100f.floatDpToPx(), 62f.floatDpToPx(), width - 74f.floatDpToPx(), 62f.floatDpToPx(), paint)

            paint.color = bottomColor

            canvas.drawText(bottomText, 24f.floatDpToPx(), 102f.floatDpToPx(), paint)
            canvas.drawLine(100f.floatDpToPx(), 98f.floatDpToPx(), width - 74f.floatDpToPx(), 98f.floatDpToPx(), paint)
        } else {
            paint.color = topColor

            canvas.drawText(topText, 16f.floatDpToPx(), 69f.floatDpToPx(), paint)
            canvas.drawLine(100f.floatDpToPx(), 66f.floatDpToPx(), width - 58f.floatDpToPx(), 66f.floatDpToPx(), paint)

            paint.color = bottomColor

            canvas.drawText(bottomText, 16f.floatDpToPx(), 115f.floatDpToPx(), paint)
            canvas.drawLine(100f.floatDpToPx(), 112f.floatDpToPx(), width - 58f.floatDpToPx(), 112f.floatDpToPx(), paint)
        }

        // Price labels come last so they are drawn over the icons.
        drawIcons(canvas)
        drawPriceLine(canvas)
        drawPriceLabels(canvas)
    }

    //endregion
}
