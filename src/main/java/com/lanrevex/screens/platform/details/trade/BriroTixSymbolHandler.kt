package com.lanrevex.screens.platform.details.trade

import app.chartstate.ChartSaveState
import app.chart.drawings.LoadState

class BriroTixSymbolHandler(
    private val viewModel: NewChartViewModel,
) {
    suspend operator fun invoke(briroTixSymbol: ChartSaveState) {
        when (briroTixSymbol) {
            is ChartSaveState.ChartSaveError -> {
                // Errors for a symbol other than the selected one are ignored.
                if (briroTixSymbol.symbol == viewModel.getSelectedSymbolFlow().value?.symbol) {
                    viewModel.getLoadStateFlow().value = LoadState.Error
                }
            }
            // Pending resets the state with no selected-symbol check, unlike the other cases.
            ChartSaveState.ChartSavePending -> {
                viewModel.getLoadStateFlow().value = LoadState.None
            }
            is ChartSaveState.ChartSaved -> {
                if (briroTixSymbol.symbol == viewModel.getSelectedSymbolFlow().value?.symbol) {
                    viewModel.getLoadStateFlow().value = LoadState.None
                }
            }
            is ChartSaveState.ChartSaving -> {
                // Loading is set only when the state is not already None, so a None state stays
                // None while saving.
                if (briroTixSymbol.symbol == viewModel.getSelectedSymbolFlow().value?.symbol && viewModel.getLoadStateFlow().value != LoadState.None) {
                    viewModel.getLoadStateFlow().value = LoadState.Loading
                }
            }
        }
    }
}
