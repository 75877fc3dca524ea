/*
 * Suspending call that emits the stored throwable into the view model's accountFlowHandler.
 */
package app.viewmodel

internal class EmitErrorAction(private val viewModel: AppViewModel, private val e: Throwable) {
    suspend operator fun invoke() {
        viewModel.accountFlowHandler.emit(e)
    }
}
