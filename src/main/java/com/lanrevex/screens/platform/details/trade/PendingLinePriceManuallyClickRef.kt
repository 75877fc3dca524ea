/*
 * A callable object that forwards a click to the view model's pending-line manual price handler.
 */
package com.lanrevex.screens.platform.details.trade

class PendingLinePriceManuallyClickRef(private val viewModel: NewChartViewModel) : () -> Unit {
    override fun invoke() = viewModel.onPendingLinePriceManuallyClick()
}
