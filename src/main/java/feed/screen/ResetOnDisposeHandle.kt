/*
 * Disposal result that resets the deep-link handler's state when its effect leaves composition.
 */
package feed.screen

import androidx.compose.runtime.DisposableEffectResult

class ResetOnDisposeHandle(
    private val feedViewModel: FeedScreenViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        feedViewModel.deepLinkHandler.resetState()
    }
}
