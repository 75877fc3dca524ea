/*
 * Saves the current patterns through the repository. A null value skips the save, and any thrown
 * exception becomes a failed Result.
 */
package feed.setup

internal class UserPatternsSaveCoroutine(private val viewModel: SetupScreenViewModel) {
    suspend operator fun invoke() = runCatching {
        viewModel.getPatternsFlow().value?.let {
            viewModel.feedRepository.saveUserPatterns(it)
        }
    }
}
