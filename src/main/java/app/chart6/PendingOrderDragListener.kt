/*
 * Lets a pending-order price line be dragged. Inside a vertical band, the marker follows the
 * finger directly. Outside the band, a frame callback scrolls the viewport by the converted drag
 * offset, scaled by the time since the previous frame. A cancel ends the drag, disables panning
 * and reports the price under the finger. It also reports whether the finger ever left the band.
 */
package app.chart6

import app.chart.Chart
import app.chart.overlay2.PriceLineMarker
import app.chart2.ChartInteraction

/**
 * Handles drag interactions for a pending order line.
 */
class PendingOrderDragListener(
        private val component: ChartInteraction,
        val chart: Chart,
        private val pendingDragFinishedAction: (price: Double, moved: Boolean) -> Unit
) : TouchListener {

    private val sliderRender = component.renderer as PriceLineMarker
    private val topBound = chart.padding.top + chart.margins.top
    /**
     * The lower limit sits half the marker's bound height above the bottom margin. A marker
     * positioned there stays inside the chart area.
     */
    private val bottomBound =
            chart.height -
                    chart.margins.bottom -
                    (sliderRender.bounds.height() / 2)

    private var dragging = false
    private var dragStartY: Double? = null
    private var dragOffset: Double = 0.0
    private var moved = false

    /**
     * This is a nested object, so every listener instance shares one armed flag and one start
     * time.
     */
    object HoldTimer {
        private var armed = false
        private var startTimeMs: Long = 0L

        fun arm() {
            armed = true
            startTimeMs = System.currentTimeMillis()
        }

        fun disarm() {
            armed = false
            startTimeMs = 0L
        }

        fun isArmed(): Boolean = armed

        fun startTimer() {
            startTimeMs = System.currentTimeMillis()
        }

        fun elapsedMillis(): Long = System.currentTimeMillis() - startTimeMs
    }

    init {
        // While the finger is held outside the slider range, keep scrolling the viewport.
        chart.addFrameCallback {
            if (HoldTimer.isArmed()) {
                // Example: 16 ms since the last frame gives a factor of 0.16. With a dragOffset of
                // 50, delta is 8, and both bounds shift by 8 so the visible span stays the same.
                val timeFactor = HoldTimer.elapsedMillis() * 0.01
                val delta = dragOffset * timeFactor
                // The timer restarts each frame, so each delta covers only the time since the
                // previous frame, not the time since arming.
                HoldTimer.startTimer()

                var newMax = chart.viewport.maxY - delta
                var newMin = chart.viewport.minY - delta

                // Double.MIN_VALUE is the smallest positive double, so a bound that would reach
                // zero or below becomes just above zero.
                newMax = newMax.coerceIn(Double.MIN_VALUE, Double.MAX_VALUE)
                newMin = newMin.coerceIn(Double.MIN_VALUE, Double.MAX_VALUE)

                chart.setMaxY(newMax, false)
                chart.setMinY(newMin, false)
            }
        }
    }

    override fun onTouchDown(screenX: Double, screenY: Double) {
        dragging = true
        chart.setPanEnabled(true)
    }

    override fun onTouchMove(screenX: Double, screenY: Double) {
        if (!dragging) return

        component.setInteractive(true)

        // Returning to the band disarms the timer, so scrolling stops as soon as the finger is
        // back over the slider range.
        if (isInSliderRange(screenY)) {
            resetDrag()
            sliderRender.setPosition(screenY)
        } else {
            updateDrag(screenY)
        }
    }

    override fun onTouchUp(screenX: Double, screenY: Double) {
        component.onTap(screenX, screenY)
    }

    override fun onTouchCancel(screenX: Double, screenY: Double) {
        component.setInteractive(false)
        dragging = false
        resetDrag()
        chart.setPanEnabled(false)
        // The price is read at the cancel position. moved is true only if updateDrag ran since the
        // last cancel.
        pendingDragFinishedAction(chart.screenToValue(screenY), moved)
        moved = false
    }

    override fun containsPoint(screenX: Double, screenY: Double): Boolean {
        // It always returns false, so this listener never claims a point through hit-testing.
        return false
    }

    fun isInSliderRange(screenY: Double): Boolean {
        return (screenY > topBound) && (screenY < bottomBound)
    }

    fun updateDrag(screenY: Double) {
        moved = true
        // The first out-of-band move records the start, and later moves measure from it until
        // resetDrag clears it. Example: a start of 900 and a current 940 convert a 40-pixel
        // distance.
        val startY = dragStartY ?: screenY.also { dragStartY = it }
        dragOffset = chart.convertYDistance(screenY - startY)

        // The timer is armed only once, so repeated moves do not restart the elapsed time.
        if (!HoldTimer.isArmed()) {
            HoldTimer.arm()
        }
    }

    fun resetDrag() {
        HoldTimer.disarm()
        dragStartY = null
        dragOffset = 0.0
    }

    companion object
}
