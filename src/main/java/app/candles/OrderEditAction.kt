/*
 * Lists the actions from the order-edit UI: picking the stop loss or take profit to edit, or
 * confirming with a finished OrderEdit.
 */
package app.candles

sealed interface OrderEditAction {
    data object EditStopLoss : OrderEditAction
    data object EditTakeProfit : OrderEditAction
    data class ConfirmChanges(val data: OrderEdit) : OrderEditAction
}
