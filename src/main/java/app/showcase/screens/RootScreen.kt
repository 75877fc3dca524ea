/*
 * Builds the top-level screen: a full-size Scaffold with a theme-switch top bar, a bottom
 * navigation bar and the navigation graph as its content, all on a themed background. One
 * navigation controller is created here and handed to both the bottom bar and the graph, so bar
 * taps and the shown destination share one back stack.
 */
package app.showcase.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import bottombar.BottomBarView
import uikit.showcase.navigation.ShowcaseNavGraph
import uikit.showcase.navigation.ShowcaseNavItems
import showcase.views.SCSwitchTopBarView

@Composable
fun RootScreen(
    isDarkTheme: Boolean,
    settingsAction: () -> Unit,
    themeToggle: (Boolean) -> Unit
) {
    // rememberNavController keeps the same controller across recompositions, so the back stack
    // survives redraws such as a theme toggle.
    val navController = rememberNavController()

    Surface(color = MaterialTheme.colors.background) {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                SCSwitchTopBarView(
                    isDarkTheme,
                    settingsAction,
                    themeToggle
                )
            },
            bottomBar = {
                BottomBarView(
                    navController = navController, items = ShowcaseNavItems().items
                )
            }
        ) {
            // Keep the navigation content clear of the bottom bar
            Box(
                modifier = Modifier
                    .padding(bottom = it.calculateBottomPadding())
            ) {
                // Must receive the same controller the bottom bar uses, or taps would not change
                // the shown screen.
                ShowcaseNavGraph(showCaseNavController = navController)
            }
        }
    }
}
