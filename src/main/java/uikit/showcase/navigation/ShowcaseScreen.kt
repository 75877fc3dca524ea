/*
 * Holds the two route strings naming the root navigation graph's destinations.
 */
package uikit.showcase.navigation

sealed class ShowcaseScreen(
    val route: String,
) {
    object RootScreen : ShowcaseScreen("RootScreen")
    object SettingsScreen : ShowcaseScreen("SettingsScreen")
}
