/*
 * Keeps an ordered list of ChartInteraction components and passes drawing, tap lookup and settings
 * updates to each of them in the order they were added. Every method locks on the group instance,
 * so adding a component cannot interleave with a loop over the list.
 */
package app.chart3

import app.chart.Chart
import app.chart2.ChartInteraction
import app.chart5.ChartSettings
import app.chart6.TouchListener
import app.chart.drawing.ChartDrawer
import app.toggle.ToggleState
import java.util.Collections

class ChartComponentGroup : ToggleState() {

    private val components = Collections.synchronizedList(mutableListOf<ChartInteraction>())

    @Synchronized
    fun addComponent(component: ChartInteraction) { components.add(component) }

    @Synchronized
    fun draw(drawer: ChartDrawer, chart: Chart) {
        if (!enabled) return
        for (itr in components) itr.draw(drawer, chart)
    }

    @Synchronized
    fun hitTest(x: Double, y: Double): TouchListener? {
        for (itr in components) {
            // The first component in add order that returns a listener wins, and later components
            // are not asked.
            itr.findTapAt(x, y)?.let { return it }
        }
        return null
    }

    @Synchronized
    fun updateSettings(chartSettings: ChartSettings) {
        for (itr in components) {
            itr.applySettings(chartSettings)
        }
    }
    
}
