/*
 * Linear interpolation helpers. lerpInt rounds the scaled difference, so 0 to 10 at 0.25 gives 3.
 */
package util

import kotlin.math.roundToInt

fun lerp(start: Float, stop: Float, fraction: Float): Float {
    return (1 - fraction) * start + fraction * stop
}

fun lerpInt(start: Int, stop: Int, fraction: Float): Int {
    return start + ((stop - start).toDouble() * fraction).roundToInt()
}
