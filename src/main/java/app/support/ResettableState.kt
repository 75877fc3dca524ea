/*
 * Contract for holders whose state can be cleared through reset.
 */
package app.support

interface ResettableState {
    fun reset()
}
