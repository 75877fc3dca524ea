/*
 * Touch callbacks in screen coordinates for down, move, up and cancel, plus a point hit test.
 */
package app.chart6

interface TouchListener {
    fun onTouchDown(screenX: Double, screenY: Double)
    fun onTouchMove(screenX: Double, screenY: Double)
    fun onTouchUp(screenX: Double, screenY: Double)
    fun onTouchCancel(screenX: Double, screenY: Double)
    fun containsPoint(screenX: Double, screenY: Double): Boolean
}
