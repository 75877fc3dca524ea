/*
 * Ignores the emitted integer and calls the view model's updateCanGoBack on each emission.
 */
package feed.setup

internal class SetupScreenInitCoroutine(private val viewModel: SetupScreenViewModel) {
    suspend fun emit(value: Int) {
        viewModel.updateCanGoBack()
    }
}
