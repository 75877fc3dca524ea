/*
 * Reacts to each saved-chart load update by setting the view model's loading and failure flags.
 * Once a saved state arrives, it hands that state to the view model in a way chosen by the chart
 * component's current state. ChartLoading raises the loading flag, and ChartLoadInit changes
 * nothing.
 */
package com.lanrevex.screens.platform.details.trade

import app.chart4.ChartState
import app.chartstate.ChartLoadState

class ChartSavedStateHandler(
    private val viewModel: NewChartViewModel,
) {
    suspend operator fun invoke(chartSavedState: ChartLoadState) {
        when (chartSavedState) {
            ChartLoadState.ChartLoadInit -> Unit
            is ChartLoadState.ChartLoaded -> {
                // Loading clears on ChartLoaded and on a failure, which also raises the failed flag.
                viewModel.isChartLoading.value = false
                // The saved state is forwarded only if the chart is Inited or Ready at this
                // moment; while the chart is Empty, the loaded state is dropped here.
                when (viewModel.getChartComponent().chartStateFlow.value) {
                    ChartState.Empty -> Unit
                    ChartState.Inited -> viewModel.onLoadedWhenInited(chartSavedState)
                    is ChartState.Ready -> viewModel.onLoadedWhenReady(chartSavedState)
                }
            }
            ChartLoadState.ChartLoadFailed -> {
                viewModel.isChartLoading.value = false
                viewModel.isReadChartSavedStateError.value = true
            }
            ChartLoadState.ChartLoading -> {
                viewModel.isChartLoading.value = true
            }
        }
    }
}
