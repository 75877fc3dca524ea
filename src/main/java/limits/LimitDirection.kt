package limits

/**
 * value is the sign that shifts the stops-level offset from the price.
 */
enum class LimitDirection(val value: Int) {
    MIN(1),  // Minimum limit (e.g., SL for SELL or TP for BUY)
    MAX(-1) // Maximum limit (e.g., SL for BUY or TP for SELL)
}
