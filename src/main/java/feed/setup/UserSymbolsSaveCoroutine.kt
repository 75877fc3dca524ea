/*
 * Saves the current symbols through the repository. A null value skips the save, and any thrown
 * exception becomes a failed Result.
 */
package feed.setup

internal class UserSymbolsSaveCoroutine(private val viewModel: SetupScreenViewModel) {
    suspend operator fun invoke() = runCatching {
        viewModel.getSymbolsStateFlow().value?.let {
            viewModel.feedRepository.saveUserSymbols(it)
        }
    }
}
