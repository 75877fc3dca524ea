/*
 * Renders the feed screen body from the scaffold's padding. A Box stacks a NavHost built from
 * FeedScreenNavGraph, a progress view while refreshing, a posts tab view when a title exists, and
 * a tinted menu overlay, with later layers drawn above earlier ones. The State parameters are read
 * during composition, so changes to them recompose this content.
 */
package feed.screen

import androidx.compose.foundation.layout.f
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import app.feed.main.PostsTabContentView
import app.trading.state.DemoState
import app.ui.components.CircularProgressView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Alignment
import app.theme.MaterialTheme
import app.theme.Surface
import androidx.navigation.NavHostController

/**
 * Implementing Function1<PaddingValues, Unit> lets an instance stand in wherever a content lambda
 * taking padding is expected.
 */
class FeedScreenContent(
    private val navController: NavHostController,
    private val viewModel: FeedScreenViewModel,
    private val enabled: State<Boolean>,
    private val startPath: String?,
    private val accountVisible: MutableState<Boolean>,
    private val refreshing: State<Boolean>,
    private val title: State<String?>,
    private val menuOpen: MutableState<Boolean>,
    private val state: State<DemoState>,
) : Function1<PaddingValues, Unit> {

    @Composable
    override fun invoke(padding: PaddingValues) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.o(),
        ) {
            // Padding applies only to the NavHost, so the progress view, title view and overlay
            // are laid out against the full Box.
            NavHost(
                navController = navController,
                startDestination = FeedDestination.Start.route(),
                modifier = Modifier
                    .padding(padding)
                    .f(),
                builder = FeedScreenNavGraph(
                    viewModel = viewModel,
                    enabled = enabled,
                    startPath = startPath,
                    navController = navController,
                ),
            )

            // Assigned during composition, so every recomposition sets it back to true regardless
            // of what other code wrote.
            accountVisible.value = true

            if (refreshing.value) {
                CircularProgressView()
            }

            val currentTitle = title.value
            if (currentTitle != null) {
                PostsTabContentView(
                    name = currentTitle,
                    actionDismiss = DismissAction(viewModel),
                )
            }

            // Dimmed overlay shown while the menu is open
            if (menuOpen.value) {
                // The theme color is used at 32% alpha; MenuOverlay shares the same mutable
                // menuOpen, so writing false there removes this Surface on the next composition.
                Surface(
                    modifier = Modifier.f(),
                    color = MaterialTheme.colors.i().copy(alpha = 0.32f),
                    content = MenuOverlay(
                        menuOpen = menuOpen,
                        state = state,
                        viewModel = viewModel,
                    ),
                )
            }
        }
    }
}
