/*
 * Declares a single-method functional interface for a no-argument action that returns nothing.
 */
package app.promo.promocode

fun interface Callback {
    fun execute()
}
