/*
 * Lists the buy and sell order sides together with the lowercase strings they map to.
 */
package app.feed3

enum class OrderSide(val value: String) {

    BUY("buy"), SELL("sell");

    val isBuy: Boolean
        get() = this == BUY

    companion object {

        /**
         * Matching is exact and case-sensitive, so null, "Sell" or any other string falls back to
         * BUY.
         */
        fun fromValue(value: String?): OrderSide {
            return when(value) {
                "buy" -> BUY
                "sell" -> SELL
                else -> BUY
            }
        }

    }

}
