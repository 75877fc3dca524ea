/*
 * Supplies the dark chart palette as "#RRGGBB" strings. Each string comes from an Android color
 * resource read on every access and passes through a ColorFormatter whose base is the dark
 * background color. Several properties start from the primary color with its alpha scaled by 0.87f
 * or 0.12f. The formatter then blends that color with the background base and drops the alpha, so
 * the exported string is opaque.
 */
package chart.theme

import android.content.Context
import androidx.core.content.ContextCompat.getColor
import app.util2.ColorUtils
import app.resources2.DimenIds

class DarkChartTheme (private val context: Context) : ChartTheme {

    override val themeName = "dark"

    private val primaryResId = DimenIds.darkPrimaryRes
    private val backgroundResId = DimenIds.darkBackgroundRes
    /**
     * The base color is fetched once, at construction, while each getter calls getColor again. A
     * theme instance therefore keeps the background it was built with.
     */
    private val colors = ColorFormatter(
        getColor(context, backgroundResId)
    )

    /**
     * text, backgroundCrosshair and crosshair format the same input, the primary color at 0.87f
     * alpha, so they produce identical strings.
     */
    override val text: String get() = colors.toHexString(
        withHighAlpha(getColor(context, primaryResId))
    )
    override val background: String get() = colors.toHexString(
        getColor(context, backgroundResId)
    )
    override val backgroundCrosshair: String get() = colors.toHexString(
        withHighAlpha(getColor(context, primaryResId))
    )
    /**
     * grid and divider share the primary color scaled by 0.12f.
     */
    override val grid: String get() = colors.toHexString(
        withLowAlpha(getColor(context, primaryResId))
    )
    override val ohlcBackground: String get() = colors.toHexString(
        getColor(context, DimenIds.darkOhlcRes)
    )
    /**
     * axis formats the background color itself, the same input as background.
     */
    override val axis: String get() = colors.toHexString(
        getColor(context, backgroundResId)
    )
    override val crosshair: String get()  = colors.toHexString(
        withHighAlpha(getColor(context, primaryResId))
    )
    override val divider: String get() = colors.toHexString(
        withLowAlpha(getColor(context, primaryResId))
    )

    /**
     * textMain and colorMain read the same resource, and so do the error and success pairs below.
     * textAccent has no color counterpart.
     */
    override val textMain: String get() = colors.toHexString(
        getColor(context, DimenIds.darkMainRes)
    )
    override val textError: String get() = colors.toHexString(
        getColor(context, DimenIds.darkErrorRes)
    )
    override val textSuccess: String get() = colors.toHexString(
        getColor(context, DimenIds.darkSuccessRes)
    )
    override val textAccent: String get() = colors.toHexString(
        getColor(context, DimenIds.darkAccentRes)
    )

    override val colorMain: String get() = colors.toHexString(
        getColor(context, DimenIds.darkMainRes)
    )
    override val colorError: String get() = colors.toHexString(
        getColor(context, DimenIds.darkErrorRes)
    )
    override val colorSuccess: String get() = colors.toHexString(
        getColor(context, DimenIds.darkSuccessRes)
    )

    /**
     * Hands the color to ColorUtils.scaleAlpha with factor 0.87f; withLowAlpha does the same with
     * 0.12f.
     */
    fun withHighAlpha(color: Int): Int {
        return ColorUtils.scaleAlpha(color, 0.87f)
    }
    fun withLowAlpha(color: Int): Int {
        return ColorUtils.scaleAlpha(color, 0.12f)
    }
}
