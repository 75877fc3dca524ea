/*
 * Supplies the body of a navigation destination that shows the channels page, wired to the view
 * model's repository and router. Once on entry, it syncs ad visibility and the banner title.
 */
package feed.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import feed.channels.ChannelsPage
import androidx.compose.animation.AnimatedContentScope

internal class FeedNavContent(
    private val viewModel: FeedScreenViewModel,
    private val loadedState: State<Boolean>,
    private val title: String
) {

    @Composable
    fun invoke(
        composable: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        ChannelsPage(
            channelsController = viewModel.feedRepository,
            channelPostsController = viewModel.feedRouter,
            disableBack = loadedState.value
        )

        // Keyed on Unit, this runs once per entry into composition, so a later change of
        // loadedState does not call setAdsVisible again.
        LaunchedEffect(Unit) {
            viewModel.setAdsVisible(loadedState.value)
            viewModel.bannerController.setTitle(title)
        }
    }
}
