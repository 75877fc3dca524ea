package app.chart4

/** The chart page's address, with the actions its order buttons and take-profit/stop-loss lines call back. */
class ChartUrl(
    val address: String,
    val onPendingOrderClick: () -> Unit,
    val stopLossLine: LineActions,
    val takeProfitLine: LineActions,
    val onCancelAction: () -> Unit,
    val onSaveAction: () -> Unit,
    val onPendingLineClose: () -> Unit,
) {
    /** A take-profit or stop-loss line: whether it is offered, and what adding, moving (to a price) or removing it does. */
    class LineActions {
        var isEnabled: Boolean = false
        var onAddAction: () -> Unit = {}
        var onEditAction: (Double) -> Unit = {}
        var onRemoveAction: () -> Unit = {}
    }

    class Builder {
        var onPendingOrderClick: () -> Unit = {}
        var onCancelAction: () -> Unit = {}
        var onSaveAction: () -> Unit = {}
        var onPendingLineClose: () -> Unit = {}
        private val stopLoss = LineActions()
        private val takeProfit = LineActions()

        fun stopLossLine(block: LineActions.() -> Unit) = stopLoss.block()

        fun takeProfitLine(block: LineActions.() -> Unit) = takeProfit.block()

        fun build(address: String) = ChartUrl(
            address, onPendingOrderClick, stopLoss, takeProfit, onCancelAction, onSaveAction, onPendingLineClose,
        )
    }
}
