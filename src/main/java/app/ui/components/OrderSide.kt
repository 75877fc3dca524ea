/*
 * Two order directions, with isBuy true only for BUY.
 */
package app.ui.components

enum class OrderSide {
    BUY,
    SELL;

    val isBuy: Boolean
        get() = this == BUY
}
