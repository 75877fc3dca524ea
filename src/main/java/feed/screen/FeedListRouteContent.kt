package feed.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import app.trading.state.DeepLinkView

/**
 * Content of the feed list destination. Shows the [DeepLinkView] and, on entry,
 * shows the ads, clears the banner controller's tab and hides the tab navigator.
 */
class FeedListRouteContent(
    private val feedViewModel: FeedScreenViewModel,
) {
    @Composable
    operator fun invoke(composable: AnimatedContentScope, it: NavBackStackEntry) {
        DeepLinkView(feedViewModel.deepLinkHandler)
        // Hides the tab navigator on entry; it stays hidden until something such as SetupScreen's
        // onVisibilityChanged shows it again.
        LaunchedEffect(Unit) {
            feedViewModel.setAdsVisible(true)
            feedViewModel.bannerController.setTab(null)
            feedViewModel.bannerController.refresh()
            feedViewModel.tabNavigator.setBarVisible(false)
        }
    }
}
