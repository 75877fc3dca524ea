/*
 * Wraps an Int to mark a fling as stationary, forward or backward.
 */
package animation.fling

/** Fling state */
internal inline class FlingState(val value: Int) {
    companion object {
        val Stationary = FlingState(0)
        val Forward = FlingState(1)
        val Backward = FlingState(2)
    }
}
