/*
 * The synchronous counterpart of CombinedStateFlow: it reads the current value of each of three
 * state flows and builds a ChartPanelState through the view model.
 */
package com.lanrevex.screens.platform.details.trade

import kotlinx.coroutines.flow.StateFlow
import app.candles.ModifyOrderState
import app.candles.ChartPanelState
import app.candles.PendingLineState

class PendingStateCombiner(
    private val flows: Array<StateFlow<Any?>>,
    private val viewModel: NewChartViewModel,
) : () -> ChartPanelState {
    /**
     * The order matches the combined flow: index 0 is the pending line state, 1 the open flag and
     * 2 the order data; any other order makes the casts fail.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ChartPanelState {
        val states = flows.map { it.value }
        return viewModel.buildModifyOrderState(
            state = states[0] as PendingLineState,
            open = states[1] as Boolean,
            data = states[2] as ModifyOrderState,
        )
    }
}
