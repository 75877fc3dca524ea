/*
 * Builds a navigation host that maps each ScenarioRoute string to its scenario composable, driven
 * by a controller the caller creates and navigates.
 */
package uikit.showcase.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

@Composable
fun ShowcaseNavGraph(
    showCaseNavController: NavHostController
) {
    // Starts on the atoms scenario, and each of the five ScenarioRoute strings is registered once;
    // a new route object without a matching composable entry here would fail when navigated to.
    NavHost(
        navController = showCaseNavController,
        startDestination = ScenarioRoute.AtomsScenarioRoute.route,
        builder = {
            composable(ScenarioRoute.AtomsScenarioRoute.route) {
                AtomsScenario()
            }
            composable(ScenarioRoute.MoleculesScenarioRoute.route) {
                MoleculesScenario()
            }
            composable(ScenarioRoute.OrganismsScenarioRoute.route) {
                OrganismsScenario()
            }
            composable(ScenarioRoute.PagesScenarioRoute.route) {
                PagesScenario()
            }
            composable(ScenarioRoute.TemplatesScenarioRoute.route) {
                TemplatesScenario()
            }
        },
    )
}
