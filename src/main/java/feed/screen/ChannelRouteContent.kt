/*
 * Wires the channel destination to the shared FeedScreenViewModel: its router and repository go
 * straight into ChannelPage, while a channel-scoped view model is built from the banner controller
 * and the route argument.
 */
package feed.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import app.feed.channel.ChannelPage
import app.feed.channel.ChannelPageViewModel

/**
 * Content of the channel destination. Renders a single channel's feed for the
 * `channelId` argument, owning a per-destination [ChannelPageViewModel]; renders
 * nothing when the argument is missing.
 */
class ChannelRouteContent(
    private val feedViewModel: FeedScreenViewModel,
) {
    @Composable
    operator fun invoke(composable: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val channelId = backStackEntry.arguments?.getString("channelId") ?: return
        val postsController = feedViewModel.feedRouter
        val channelsComponent = feedViewModel.feedRepository
        // viewModel() runs the factory only when the current ViewModelStoreOwner holds no
        // ChannelPageViewModel yet, so recompositions reuse the same instance.
        val viewModel = viewModel<ChannelPageViewModel>(
            factory = object : ViewModelProvider.Factory {
                // The cast is unchecked because the factory ignores modelClass and always builds a
                // ChannelPageViewModel.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    ChannelPageViewModel(feedViewModel.bannerController, channelId) as T
            },
        )
        ChannelPage(
            channelPageViewModel = viewModel,
            channelPostsController = postsController,
            channelsController = channelsComponent,
        )
    }
}
