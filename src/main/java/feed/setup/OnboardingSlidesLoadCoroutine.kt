/*
 * Fetches onboarding slides through the view model's repository; runCatching turns any thrown
 * exception into a failed Result rather than propagating it.
 */
package feed.setup

import app.feed3.FeedOnboardingSlide

internal class OnboardingSlidesLoadCoroutine(private val viewModel: SetupScreenViewModel) {
    suspend operator fun invoke(): Result<List<FeedOnboardingSlide>> = runCatching {
        viewModel.feedRepository.fetchOnboardingSlides()
    }
}
