/*
 * Callable object that asks the view model's chart component to switch to the given symbol.
 */
package com.lanrevex.screens.platform.details.trade

internal class ChangeSymbolSuspendLambda(private val viewModel: NewChartViewModel) {
    suspend operator fun invoke(symbol: String) {
        viewModel.getChartComponent().requestSymbol(symbol)
    }
}
