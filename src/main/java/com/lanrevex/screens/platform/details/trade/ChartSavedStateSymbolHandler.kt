/*
 * Maps chart save progress onto the view model's load-state flow. Error, Saved and Saving events
 * are ignored unless they concern the currently selected symbol. Pending resets the state to None
 * for any symbol.
 */
package com.lanrevex.screens.platform.details.trade

import app.chartstate.ChartSaveState
import app.chart.drawings.LoadState

class ChartSavedStateSymbolHandler(
    private val viewModel: NewChartViewModel,
) {
    suspend operator fun invoke(chartSavedStateSymbol: ChartSaveState) {
        when (chartSavedStateSymbol) {
            is ChartSaveState.ChartSaveError -> {
                // When no symbol is selected, the right side is null, so an event carrying a
                // non-null symbol does not match.
                if (chartSavedStateSymbol.symbol == viewModel.getSelectedSymbolFlow().value?.symbol) {
                    viewModel.getLoadStateFlow().value = LoadState.Error
                }
            }
            ChartSaveState.ChartSavePending -> {
                viewModel.getLoadStateFlow().value = LoadState.None
            }
            is ChartSaveState.ChartSaved -> {
                if (chartSavedStateSymbol.symbol == viewModel.getSelectedSymbolFlow().value?.symbol) {
                    viewModel.getLoadStateFlow().value = LoadState.None
                }
            }
            is ChartSaveState.ChartSaving -> {
                // Saving shows Loading only when the state is already something other than None.
                // After Pending or Saved, which both set None, a Saving event leaves it at None.
                if (chartSavedStateSymbol.symbol == viewModel.getSelectedSymbolFlow().value?.symbol && viewModel.getLoadStateFlow().value != LoadState.None) {
                    viewModel.getLoadStateFlow().value = LoadState.Loading
                }
            }
        }
    }
}
