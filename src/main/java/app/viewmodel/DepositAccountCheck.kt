/*
 * Hands the stored exception and the view model's eventFlow to offerEvent and returns that call's
 * Boolean.
 */
package app.viewmodel

import app.screen.offerEvent

internal class DepositAccountCheck(private val viewModel: AppViewModel, private val error: Exception) {
    operator fun invoke(): Boolean {
        return viewModel.offerEvent(viewModel.eventFlow, error)
    }
}
