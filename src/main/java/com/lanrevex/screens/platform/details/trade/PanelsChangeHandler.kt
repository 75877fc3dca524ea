/*
 * On each panel list change, refreshes the order event mapper with the currently selected symbol,
 * which may be null, and then exits chart editing.
 */
package com.lanrevex.screens.platform.details.trade

class PanelsChangeHandler(
    private val viewModel: NewChartViewModel,
) {
    suspend operator fun invoke(panels: List<String>) {
        viewModel.getOrderEventMapper().refreshSymbol(viewModel.getSelectedSymbolFlow().value?.symbol)
        viewModel.getChartEventHandler().exitEditing()
    }
}
