package feed.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import app.feed.main.MainFeedPage

/**
 * Content of the tab destination. Renders the main-feed page for the section given in
 * the `tab` argument and, on every (re)entry, syncs the shared [FeedScreenViewModel]:
 * page index, ad flags, start navigation and the banner controller's tab.
 */
class TabRouteContent(
    private val feedViewModel: FeedScreenViewModel,
    private val tab: String,
) {
    @Composable
    operator fun invoke(composable: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Section is null when the `tab` argument is absent; otherwise FeedSection.fromOrdinal
        // decides, given null for a non-numeric value.
        val section = backStackEntry.arguments
            ?.getString("tab")
            ?.let { FeedSection.fromOrdinal(it.toIntOrNull()) }
        // Keyed on Unit, so this runs once each time the destination enters composition, not on
        // recomposition. A null section keeps the previous page index.
        LaunchedEffect(Unit) {
            if (section != null) feedViewModel.setPageIndex(section.ordinal)
            feedViewModel.setAdsVisible(false)
            feedViewModel.setAdsLifted(false)
            feedViewModel.navigateOnStart()
            feedViewModel.bannerController.setTab(tab)
        }
        MainFeedPage(viewModel = feedViewModel, section = section)
    }
}
