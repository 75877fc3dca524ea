/*
 * Defines the showcase's five bottom bar entries, one per scenario. Each entry pairs a title
 * resource and the shared default icon with the route of its ScenarioRoute.
 */
package uikit.showcase.navigation

import bottombar.BottomBarItemConfig
import resources.ShowcaseIcons
import resources.ShowcaseTitles

class ShowcaseNavItems {
    /**
     * Each route is read from ScenarioRoute rather than written here, so the entries follow any
     * change there. The list is built again for each ShowcaseNavItems instance.
     */
    val items = listOf(
        BottomBarItemConfig(
            titleRes = ShowcaseTitles.atomsTitle,
            iconRes = ShowcaseIcons.defaultIcon,
            route = ScenarioRoute.AtomsScenarioRoute.route
        ),
        BottomBarItemConfig(
            titleRes = ShowcaseTitles.moleculesTitle,
            iconRes = ShowcaseIcons.defaultIcon,
            route = ScenarioRoute.MoleculesScenarioRoute.route
        ),
        BottomBarItemConfig(
            titleRes = ShowcaseTitles.organismsTitle,
            iconRes = ShowcaseIcons.defaultIcon,
            route = ScenarioRoute.OrganismsScenarioRoute.route
        ),
        BottomBarItemConfig(
            titleRes = ShowcaseTitles.pagesTitle,
            iconRes = ShowcaseIcons.defaultIcon,
            route = ScenarioRoute.PagesScenarioRoute.route
        ),
        BottomBarItemConfig(
            titleRes = ShowcaseTitles.templatesTitle,
            iconRes = ShowcaseIcons.defaultIcon,
            route = ScenarioRoute.TemplatesScenarioRoute.route
        )
    )
}
