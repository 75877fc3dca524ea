/*
 * Closed set of UI states, each carrying the values to show and the click callbacks that its
 * consumer invokes.
 */
package app.candles

sealed interface ChartPanelState {

    /**
     * Price-alert flags plus two click callbacks.
     */
    data class Idle(
        val isVisiblePriceAlerts: Boolean,
        val hasPriceAlerts: Boolean,
        val priceAlertsListener: () -> Unit,
        val pendingOrderListener: () -> Unit,
    ) : ChartPanelState

    /**
     * A single price with its digits, plus edit and cancel callbacks.
     */
    data class PendingLine(
        val value: Double,
        val digits: Int,
        val onEditClick: () -> Unit,
        val onCancelClick: () -> Unit,
    ) : ChartPanelState

    /**
     * Nullable stop loss and take profit, each with add, edit and remove callbacks.
     */
    data class ModifyOrder(
        val hasChanges: Boolean,
        val stopLoss: Double?,
        val digits: Int,
        val onAddStopLoss: () -> Unit,
        val onEditStopLoss: () -> Unit,
        val onRemoveStopLoss: () -> Unit,
        val takeProfit: Double?,
        val onAddTakeProfit: () -> Unit,
        val onEditTakeProfit: () -> Unit,
        val onRemoveTakeProfit: () -> Unit,
        val onCancelClick: () -> Unit,
        val onConfirmClick: () -> Unit,
    ) : ChartPanelState
}
