/*
 * Input to SCBaseNavGraph: start route, its listed items, and extra destinations.
 */
package uikit.showcase.navigation

data class SCNavConfig(
    val startDestination: String,
    val items: List<String>,
    val routes: List<NavRouteProvider>,
)
