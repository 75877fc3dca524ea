/*
 * Holds a mutable integer count that add increases by the given delta.
 */
package app.counter

data class DeltaCounter(var count: Int = 0) {

    fun add(that: Int) {
        count += that
    }

}
