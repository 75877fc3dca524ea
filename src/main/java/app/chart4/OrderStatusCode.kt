/*
 * Order status codes; fromValue resolves an unknown value, such as 5, to NOT_SUPPORTED.
 */
package app.chart4

enum class OrderStatusCode(val code: Int) {
    NOT_SUPPORTED(-1),
    PENDING(0),
    TAKE_PROFIT(1),
    STOP_LOSS(2);

    companion object {
        fun fromValue(value: Int) = entries.find { it.code == value } ?: NOT_SUPPORTED
    }
}
