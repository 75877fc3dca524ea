/*
 * Fetches the A/B test volume group through the view model's repository; runCatching turns any
 * thrown exception into a failed Result.
 */
package feed.setup

import app.feed3.FeedAbTestVolume

internal class AbTestVolumeLoadCoroutine(private val viewModel: SetupScreenViewModel) {
    suspend operator fun invoke(): Result<FeedAbTestVolume> = runCatching {
        viewModel.feedRepository.fetchAbTestVolumeGroup()
    }
}
