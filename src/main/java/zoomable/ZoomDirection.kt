/*
 * Holds bit flags where START and END are separate bits and BOTH sets both. isDirectionAllowed
 * accepts a positive direction only with the START bit and a negative one only with the END bit,
 * so zero always fails; for example, END with -1 gives true.
 */
package zoomable

@JvmInline
value class ZoomDirection private constructor(private val value: Int) {
    companion object {
        val NONE = ZoomDirection(0)
        val START = ZoomDirection(2)
        val END = ZoomDirection(1)
        val BOTH = ZoomDirection(3)
    }

    internal fun isDirectionAllowed(direction: Float): Boolean =
        when {
            (value and START.value) != 0 && direction > 0 -> true
            (value and END.value) != 0 && direction < 0 -> true
            else -> false
        }
}
