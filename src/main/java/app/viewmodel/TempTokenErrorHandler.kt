/*
 * Passes the stored error and the view model's eventFlow to offerEvent, discarding its result.
 */
package app.viewmodel

import app.screen.offerEvent

internal class TempTokenErrorHandler(private val viewModel: AppViewModel, private val error: Throwable) {
    operator fun invoke() {
        viewModel.offerEvent(viewModel.eventFlow, error)
    }
}
