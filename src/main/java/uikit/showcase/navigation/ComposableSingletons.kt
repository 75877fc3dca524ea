/*
 * Holds shared destination bodies, each a composable lambda that takes the back stack entry inside
 * an animated content scope. Three of them build a nested navigation graph through SCBaseNavGraph
 * from one scenario's keys and route entries. The other two render the pages and templates screens
 * directly. As object properties, each lambda is created once and then reused.
 */
package uikit.showcase.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import androidx.compose.runtime.Composable
import app.showcase.screens.showPagesScreen
import app.showcase.screens.showTemplatesScreen
import atomkeys.AtomsKeys
import atoms.AtomsRoute
import moleculekeys.MoleculesKeys
import molecules.MoleculesRoute
import organismkeys.OrganismsKeys
import organisms.OrganismsRoute

internal object ComposableSingletons {
    /**
     * The start destination becomes the route of the key-list screen, and map { it } turns the
     * enum entries into the List of NavRouteProvider that SCNavConfig takes.
     */
    val atomsScenario: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        {
            SCBaseNavGraph(
                SCNavConfig(
                    startDestination = "AtomsScenario",
                    items = AtomsKeys.instance.keys(),
                    routes = AtomsRoute.entries.map { it }
                )
            )
        }
    val moleculesScenario: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        {
            SCBaseNavGraph(
                SCNavConfig(
                    startDestination = "MoleculesScenario",
                    items = MoleculesKeys.instance.keys(),
                    routes = MoleculesRoute.entries.map { it }
                )
            )
        }
    val organismsScenario: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        {
            SCBaseNavGraph(
                SCNavConfig(
                    startDestination = "OrganismsScenario",
                    items = OrganismsKeys.instance.keys(),
                    routes = OrganismsRoute.entries.map { it }
                )
            )
        }
    /**
     * These two ignore the back stack entry and build no nested graph.
     */
    val previewOne: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { showPagesScreen() }
    val previewTwo: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { showTemplatesScreen() }
}
