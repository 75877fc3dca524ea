package app.util2

import java.math.RoundingMode

/**
 * Map this value from [range] to [newRange]
 *
 * e.g. value of 50 from range 0-100 gets mapped to 25 in equivalent position from range 0-50
 *
 * @param range    the current range
 * @param newRange the target range
 * @return the mapped value in [newRange]
 */
fun Double.mapRange(range: ClosedFloatingPointRange<Double>, newRange: ClosedFloatingPointRange<Double>): Double {

    // A zero-width source range would divide by zero, so it throws IllegalArgumentException
    // instead.
    require(range.start != range.endInclusive)
    // Input is not clamped: 150 in 0..100 gives 1.5 and maps outside newRange.
    val valueInRational = (this - range.start) / (range.endInclusive - range.start)
    val targetRange = newRange.endInclusive - newRange.start
    return (valueInRational * targetRange) + newRange.start
}

/**
 * Maps this float value from [range] to [newRange]
 */
fun Float.mapRangeFloat(range: ClosedFloatingPointRange<Double>, newRange: ClosedFloatingPointRange<Double>): Double {
    return this.toDouble().mapRange(range, newRange)
}

/**
 * This rounds the decimal string form, so 2.345.roundTo(2) gives 2.35. A negative decimals value
 * rounds to tens: 123.0.roundTo(-1) gives 120.0.
 */
fun Double.roundTo(decimals: Int): Double = this.toBigDecimal().setScale(decimals, RoundingMode.HALF_UP).toDouble()

/** The functions above for callers that name them through MathUtils. */
object MathUtils {
    fun roundTo(value: Double, decimals: Int): Double = value.roundTo(decimals)

    fun mapRangeFloat(value: Float, range: ClosedFloatingPointRange<Double>, newRange: ClosedFloatingPointRange<Double>): Double =
        value.mapRangeFloat(range, newRange)
}
