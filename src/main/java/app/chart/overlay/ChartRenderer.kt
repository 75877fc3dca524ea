/*
 * Base for chart overlays: subclasses hold their own paints, draw onto a ChartDrawer for a given
 * Chart, and convert dp and sp sizes through DisplayScale density factors.
 */
package app.chart.overlay

import android.graphics.Rect
import app.chart.Chart
import app.chart7.DisplayScale
import app.chart.drawing.ChartDrawer
import app.chart5.ChartSettings

abstract class ChartRenderer {
    open val bounds = Rect()

    fun dp(dp: Float): Float {
        return DisplayScale.density * dp
    }

    fun sp(sp: Float): Float {
        return DisplayScale.scaledDensity * sp
    }

    abstract fun draw(drawer: ChartDrawer, chart: Chart)
    abstract fun applySettings(chartSettings: ChartSettings?)
}
