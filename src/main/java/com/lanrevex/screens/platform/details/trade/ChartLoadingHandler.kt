/*
 * Writes chart loading changes into the view model's loading state, inverted.
 */
package com.lanrevex.screens.platform.details.trade

internal class ChartLoadingHandler(private val viewModel: NewChartViewModel) {
    suspend operator fun invoke(isLoading: Boolean) {
        viewModel.getLoadingState().value = !isLoading
    }
}
