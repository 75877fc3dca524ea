package feed.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import app.feedpost.FeedPostPage

/**
 * Content of the sync destination. Renders [FeedPostPage] for the view model's content
 * source and shows the ads according to the post's footer state.
 */
class SyncRouteContent(
    private val feedViewModel: FeedScreenViewModel,
    private val tab: String,
) {
    @Composable
    operator fun invoke(composable: AnimatedContentScope, it: NavBackStackEntry) {
        val postComponent = feedViewModel.contentSource
        FeedPostPage(component = postComponent)
        LaunchedEffect(Unit) {
            // Footer state is read once at entry; later changes to showFooterFlow do not update ad
            // visibility here.
            feedViewModel.setAdsVisible(postComponent.showFooterFlow.value)
            feedViewModel.bannerController.setTab(tab)
        }
    }
}
