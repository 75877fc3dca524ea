/*
 * Declares run and reset, two no-argument actions that implementers supply.
 */
package peltedor

interface Callback {
    fun run()
    fun reset()
}
