/*
 * Hosts the search destination: it tags the banner controller with this screen's tab, routes back
 * presses, and composes SetupScreen with a view model built from the feed config, forwarding
 * bottom-bar visibility to the tab navigator.
 */
package feed.screen

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.ui.components.HeaderType
import feed.setup.SetupScreen
import feed.setup.SetupScreenViewModel

/**
 * Content of the search destination. Owns a per-destination [SetupScreenViewModel]
 * created from the feed config. Back toggles the menu while the search header is
 * shown and pops the back stack otherwise.
 */
class SearchRouteContent(
    private val feedViewModel: FeedScreenViewModel,
    private val tab: String,
    private val navController: NavController,
) {
    @Composable
    operator fun invoke(composable: AnimatedContentScope, it: NavBackStackEntry) {
        // Keyed on Unit, so the tab is set once per entry into composition, not on each
        // recomposition.
        LaunchedEffect(Unit) { feedViewModel.bannerController.setTab(tab) }

        BackHandler(enabled = true) {
            // Reads the header state at press time; while the search header shows, back only
            // toggles the menu and the destination stays on the stack.
            if (feedViewModel.bannerController.visibilityFlow.value == HeaderType.Search) {
                feedViewModel.toggleMenu()
            } else {
                navController.popBackStack()
            }
        }

        val setupViewModel = viewModel<SetupScreenViewModel>(
            factory = object : ViewModelProvider.Factory {
                // The factory ignores modelClass, so the cast holds only because viewModel
                // requests SetupScreenViewModel.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return SetupScreenViewModel(feedViewModel.config) as T
                }
            },
        )

        SetupScreen(
            onBottombarVisible = { feedViewModel.tabNavigator.setBarVisible(it) },
            setupScreenViewModel = setupViewModel,
            parentViewModel = feedViewModel
        )
    }
}
