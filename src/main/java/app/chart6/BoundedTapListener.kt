/*
 * Wraps another TouchListener and forwards every touch event to it, while also driving the
 * ChartInteraction. A move after a down turns interactivity off, an up reports a tap at the
 * release point, and a cancel turns interactivity back on and ends the tap. Hit-testing uses the
 * renderer bounds read at construction.
 */
package app.chart6

import android.graphics.Rect
import app.chart2.ChartInteraction

class BoundedTapListener(
        private val component: ChartInteraction,
        private val delegatedTap: TouchListener
) : TouchListener {

    private val bounds: Rect = component.renderer.bounds
    private var tapInProgress: Boolean = false

    override fun onTouchDown(screenX: Double, screenY: Double) {
        tapInProgress = true
        delegatedTap.onTouchDown(screenX, screenY)
    }

    override fun onTouchMove(screenX: Double, screenY: Double) {
        if (!tapInProgress) return
        component.setInteractive(false)
        delegatedTap.onTouchMove(screenX, screenY)
    }

    override fun onTouchUp(screenX: Double, screenY: Double) {
        delegatedTap.onTouchUp(screenX, screenY)
        component.onTap(screenX, screenY)
    }

    override fun onTouchCancel(screenX: Double, screenY: Double) {
        component.setInteractive(true)
        tapInProgress = false
        delegatedTap.onTouchCancel(screenX, screenY)
    }

    override fun containsPoint(screenX: Double, screenY: Double): Boolean {
        // Coordinates are truncated toward zero. Rect.contains treats the left and top edges as
        // inside and the right and bottom edges as outside.
        return bounds.contains(screenX.toInt(), screenY.toInt())
    }
}
