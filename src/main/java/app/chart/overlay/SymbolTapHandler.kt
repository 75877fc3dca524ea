/*
 * Routes chart touches to a component whose renderer bounds decide whether a point is hit. Down
 * and move are ignored, and a release forwards its coordinates to the component's onTap.
 */
package app.chart.overlay

import app.chart2.ChartInteraction
import app.chart6.TouchListener

class SymbolTapHandler(
    private val component: ChartInteraction,
    private val onTapped: () -> Unit,
) : TouchListener {

    override fun containsPoint(screenX: Double, screenY: Double): Boolean {
        // Coordinates are truncated to Int before the Rect test, so 10.9 checks pixel 10.
        return component.renderer.bounds.contains(screenX.toInt(), screenY.toInt())
    }

    override fun onTouchDown(screenX: Double, screenY: Double) = Unit

    override fun onTouchMove(screenX: Double, screenY: Double) = Unit

    override fun onTouchUp(screenX: Double, screenY: Double) = component.onTap(screenX, screenY)

    override fun onTouchCancel(screenX: Double, screenY: Double) = onTapped()
}
