/*
 * Keeps two scroll positions, x and y, and eases a separate animated value toward each new target.
 * Each `x` or `y` assignment records the change since the previous value as that axis's velocity,
 * which drives its direction sign until `resetVelocity` clears it. `animateX` and `animateY` must
 * be called repeatedly: they restart a `ProgressTimer` (built with 250L) only when the target
 * changes, and on every call they refresh the progress used in the interpolation.
 */
package animation

import app.timer.ProgressTimer

class ScrollState {
    private var startX = 0.0
    private var startY = 0.0

    private var targetX = -1.0
    private var targetY = -1.0

    /**
     * Linear interpolation. For example, with startX 0, targetX 100 and progressX 0.5 this gives
     * 50.
     */
    private val animatedX: Double get() = startX + (targetX - startX) * progressX
    private val animatedY: Double get() = startY + (targetY - startY) * progressY

    val directionX: Int get() = if (velocityX == 0.0) 0 else if (velocityX > 0) 1 else -1
    val directionY: Int get() = if (velocityY == 0.0) 0 else if (velocityY > 0) 1 else -1

    private val animatorY = ProgressTimer(250L)
    private val animatorX = ProgressTimer(250L)

    private var progressX = 0.0
    private var progressY = 0.0
    private var velocityX = 0.0
    private var velocityY = 0.0

    var x: Double = 0.0
        set(value) {
            velocityX = value - field
            field = value
        }

    var y: Double = 0.0
        set(value) {
            velocityY = value - field
            field = value
        }

    val offset: Double get() = y - x

    fun resetVelocity() {
        velocityX = 0.0
        velocityY = 0.0
    }

    /**
     * On a new target, the animation restarts from the current interpolated point, so it does not
     * jump. Continuing the example, a new target of 200 sets startX to 50. With animation off,
     * start and target both become `value`, so `animatedX` equals it whatever the stale progress
     * is.
     */
    fun animateX(value: Double, animation: Boolean) {
        if (!animation) {
            startX = value
            targetX = value
            return
        }
        if (value != targetX) {
            startX = animatedX
            targetX = value
            animatorX.start()
        }
        animatorX.update()
        progressX = animatorX.getProgress()
    }

    fun animateY(value: Double, animation: Boolean) {
        if (!animation) {
            startY = value
            targetY = value
            return
        }
        if (value != targetY) {
            startY = animatedY
            targetY = value
            animatorY.start()
        }
        animatorY.update()
        progressY = animatorY.getProgress()
    }
}
