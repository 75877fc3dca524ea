/*
 * Hosts top-level navigation between the root and settings screens, keyed by ShowcaseScreen
 * routes. Both destinations use the caller's controller: root pushes settings, and settings pops
 * back to root.
 */
package uikit.showcase.navigation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.showcase.screens.RootScreen
import app.showcase.screens.SettingsScreen

@Composable
fun ShowcaseRootNavGraph(rootNavController: NavHostController) {
    NavHost(
        rootNavController,
        ShowcaseScreen.RootScreen.route,
        builder = {
            composable(ShowcaseScreen.RootScreen.route) {
                // Plain remember keeps the flag only while this destination is composed, so it
                // starts false again after the entry leaves composition, for instance while
                // settings is shown; the toggle recomposes ThemedContent and RootScreen together.
                val isDarkTheme = remember { mutableStateOf(false) }
                app.theme.ThemedContent(isDarkTheme = isDarkTheme.value) {
                    Surface(color = MaterialTheme.colors.background) {
                        RootScreen(
                            isDarkTheme = isDarkTheme.value,
                            settingsAction = { rootNavController.navigate(ShowcaseScreen.SettingsScreen.route) },
                            themeToggle = { isDarkTheme.value = it }
                        )
                    }
                }
            }
            composable(ShowcaseScreen.SettingsScreen.route) {
                // ThemedContent gets no isDarkTheme argument here, so settings does not receive
                // the root screen's flag.
                app.theme.ThemedContent {
                    Surface(color = MaterialTheme.colors.background) {
                        SettingsScreen(
                            onBack = {
                                rootNavController.popBackStack()
                            }
                        )
                    }
                }
            }
        },
    )
}
