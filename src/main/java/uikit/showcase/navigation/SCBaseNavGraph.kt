/*
 * Builds a nested navigation host from one config. The start destination lists the config's item
 * names through showNavItems. Each provider then adds a destination that renders its content
 * items.
 */
package uikit.showcase.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.showcase.screens.showItems
import app.showcase.screens.showNavItems

@Composable
fun SCBaseNavGraph(config: SCNavConfig) {
    // This host remembers its own controller, so its back stack stays apart from any enclosing
    // host.
    val navController = rememberNavController()
    NavHost(
        navController = navController,
        startDestination = config.startDestination
    ) {
        composable(route = config.startDestination) {
            showNavItems(config.items, navController)
        }
        config.routes.forEach { provider ->
            composable(provider.sCGraphRoute.route) {
                showItems(provider.sCGraphRoute.items)
            }
        }
    }
}
