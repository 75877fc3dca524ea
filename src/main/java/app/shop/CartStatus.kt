/*
 * Enumerates six cart states, in declaration order.
 */
package app.shop

enum class CartStatus {
    NEED_HIGHER_PLAN,
    NEED_ACTIVATE_PLAN,
    IN_CART,
    START,
    NO_LOTS,
    ALREADY_ORDERED
}
