/*
 * Wraps a ChartRenderer behind the enabled flag inherited from ToggleState and keeps a list of
 * touch listeners. Drawing and settings are passed to the renderer only while that flag is set,
 * and setInteractive is what writes it. Hit testing returns the first registered listener that
 * contains the point, so the order of registration decides which listener wins where areas
 * overlap.
 */
package app.chart2

import app.chart.drawing.ChartDrawer
import app.chart.Chart
import app.chart.overlay.ChartRenderer
import app.chart5.ChartSettings
import app.chart6.TouchListener
import app.toggle.ToggleState

class ChartInteraction(
    val renderer: ChartRenderer
) : ToggleState() {

    /**
     * Kept in insertion order, and duplicates are allowed because addTap appends without checking.
     */
    private val taps = ArrayList<TouchListener>()

    fun addTap(
        tap: TouchListener
    ) {
        taps += tap
    }

    fun draw(
        drawer: ChartDrawer,
        chart: Chart
    ) {
        if (!enabled) return

        renderer.draw(drawer, chart)
    }

    fun findTapAt(
        x: Double,
        y: Double
    ): TouchListener? {
        // Returns null when no listener contains the point or when none are registered.
        return taps.firstOrNull {
            it.containsPoint(x, y)
        }
    }

    fun onTap(
        x: Double,
        y: Double
    ) {
        // Notifies every registered listener, not only the one under the point, passing the same
        // coordinates to each.
        taps.forEach {
            it.onTouchCancel(x, y)
        }
    }

    /** Shows or hides the component while a drag on it runs. */
    fun setInteractive(interactive: Boolean) {
        enabled = interactive
    }

    fun applySettings(chartSettings: ChartSettings) {
        // While disabled, the settings are dropped rather than stored, so enabling later does not
        // replay them.
        if (!enabled) return

        renderer.applySettings(chartSettings)
    }
}
