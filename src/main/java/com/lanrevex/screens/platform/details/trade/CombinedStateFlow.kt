/*
 * A flow of ChartPanelState that combines three source flows and passes their latest values to the
 * view model's buildModifyOrderState on each emission.
 */
package com.lanrevex.screens.platform.details.trade

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import app.candles.ModifyOrderState
import app.candles.ChartPanelState
import app.candles.PendingLineState

class CombinedStateFlow(
    private val flows: Array<Flow<Any?>>,
    private val viewModel: NewChartViewModel,
) : Flow<ChartPanelState> {
    /**
     * Positions are fixed: flows must hold the PendingLineState flow, the open Boolean flow and
     * the ModifyOrderState flow in that order, or the casts throw during collection.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<ChartPanelState>) =
        combine(*flows) { states ->
            viewModel.buildModifyOrderState(
                state = states[0] as PendingLineState,
                open = states[1] as Boolean,
                data = states[2] as ModifyOrderState,
            )
        }.collect(collector)
}
