/*
 * Ignores the passed integer and calls the view model's navigate on every invocation.
 */
package feed.setup

internal class SetupScreenStepCoroutine(private val viewModel: SetupScreenViewModel) {
    suspend operator fun invoke(value: Int) {
        viewModel.navigate()
    }
}
