/*
 * Stores a white point as CIE xy chromaticity and rebuilds its XYZ with Y set to 1.
 */
package color

class WhitePoint(
    val x: Float,
    val y: Float
) {
    constructor(x: Float, y: Float, z: Float) : this(x, y, z, x + y + z)

    /**
     * XYZ (1, 1, 2) has sum 4, giving x = y = 0.25; toXyz then returns (1, 1, 2).
     */
    constructor(x: Float, y: Float, z: Float, sum: Float) : this(x / sum, y / sum)

    fun toXyz() = floatArrayOf(x / y, 1.0f, (1 - x - y) / y)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WhitePoint) return false
        if (x.compareTo(other.x) != 0) return false
        return y.compareTo(other.y) == 0
    }

    override fun hashCode(): Int = x.toBits() * 31 + y.toBits()

    override fun toString(): String = "WhitePoint(x=$x, y=$y)"
}
