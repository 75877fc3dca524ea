/*
 * Holds the five route strings that ShowcaseNavGraph registers as destinations, one fixed string
 * per singleton.
 */
package uikit.showcase.navigation

sealed class ScenarioRoute(
    val route: String,
) {
    object AtomsScenarioRoute : ScenarioRoute("AtomsScenario")
    object MoleculesScenarioRoute : ScenarioRoute("MoleculesScenario")
    object OrganismsScenarioRoute : ScenarioRoute("OrganismsScenario")
    object TemplatesScenarioRoute : ScenarioRoute("TemplatesScenario")
    object PagesScenarioRoute : ScenarioRoute("PagesScenario")
}
