/*
 * Carries the number of a pending order that is to be deleted.
 */
package app.trading2

data class DeletePendingOrderRequest(
    val order: Long
)
