/*
 * Supplies the light chart palette as "#RRGGBB" strings read from the light color resources in
 * DimenIds. Each value passes through a ColorFormatter based on the light background color. No
 * alpha scaling happens here, so every property formats exactly one resource.
 */
package chart.theme

import android.content.Context
import androidx.core.content.ContextCompat.getColor
import app.resources2.DimenIds

class LightChartTheme (private val context: Context) : ChartTheme {

    override val themeName = "light"

    /**
     * The base is read once, when the theme is built, whereas each getter re-reads its resource on
     * every access.
     */
    private val colors = ColorFormatter(
        getColor(context, DimenIds.lightBackgroundRes)
    )

    /**
     * text, backgroundCrosshair and crosshair all read lightTextRes, so they yield the same
     * string.
     */
    override val text: String get() = colors.toHexString(
        getColor(context, DimenIds.lightTextRes)
    )
    override val background: String get() = colors.toHexString(
        getColor(context, DimenIds.lightBackgroundRes)
    )
    override val backgroundCrosshair: String get() = colors.toHexString(
        getColor(context, DimenIds.lightTextRes)
    )
    /**
     * grid and divider both read lightGridRes.
     */
    override val grid: String get() = colors.toHexString(
        getColor(context, DimenIds.lightGridRes)
    )
    override val ohlcBackground: String get() = colors.toHexString(
        getColor(context, DimenIds.lightOhlcRes)
    )
    /**
     * axis and background both format lightBackgroundRes.
     */
    override val axis: String get() = colors.toHexString(
        getColor(context, DimenIds.lightBackgroundRes)
    )
    override val crosshair: String get() = colors.toHexString(
        getColor(context,DimenIds.lightTextRes)
    )
    override val divider: String get() = colors.toHexString(
        getColor(context, DimenIds.lightGridRes)
    )

    /**
     * The text and color members for main, error and success read the same resources in pairs.
     * Only textAccent has no color counterpart.
     */
    override val textMain: String get() = colors.toHexString(
        getColor(context, DimenIds.lightMainRes)
    )
    override val textError: String get() = colors.toHexString(
        getColor(context, DimenIds.lightErrorRes)
    )
    override val textSuccess: String get() = colors.toHexString(
        getColor(context, DimenIds.lightSuccessRes)
    )
    override val textAccent: String get() = colors.toHexString(
        getColor(context, DimenIds.lightAccentRes)
    )

    override val colorMain: String get() = colors.toHexString(
        getColor(context, DimenIds.lightMainRes)
    )
    override val colorError: String get() = colors.toHexString(
        getColor(context, DimenIds.lightErrorRes)
    )
    override val colorSuccess: String get() = colors.toHexString(
        getColor(context, DimenIds.lightSuccessRes)
    )
}
