package feed.setup

import app.feed3.FeedAbTest

internal class AbTestVolumeLoadCoroutine(private val viewModel: SetupScreenViewModel) {
    /**
     * Any exception from the fetch, including cancellation, becomes a failed Result.
     */
    suspend operator fun invoke(): Result<FeedAbTest> = runCatching {
        viewModel.feedRepository.fetchAbTest()
    }
}
