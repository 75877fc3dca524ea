/*
 * Snapshot of the pending line's price, flags and chart line id.
 */
package app.candles

data class PendingLineState(
    val price: Double,
    val enabled: Boolean,
    val valid: Boolean,
    val lineId: String?,
) {
    companion object {
        fun empty() = PendingLineState(0.0, false, false, null)
    }
}
