package uikit.showcase.navigation

import bottombar.BottomBarItemConfig
import resources.ShowcaseIcons
import resources.ShowcaseTitles

/**
 * The list is built once per instance.
 */
class ShowcaseNavItems {
    /**
     * Five tab entries, one per scenario route; all share ShowcaseIcons.defaultIcon, so tabs
     * differ only by title and route.
     */
    val items = listOf(
        BottomBarItemConfig(
            title = ShowcaseTitles.atomsTitle,
            icon = ShowcaseIcons.defaultIcon,
            route = ScenarioRoute.AtomsScenarioRoute.route
        ),
        BottomBarItemConfig(
            title = ShowcaseTitles.moleculesTitle,
            icon = ShowcaseIcons.defaultIcon,
            route = ScenarioRoute.MoleculesScenarioRoute.route
        ),
        BottomBarItemConfig(
            title = ShowcaseTitles.organismsTitle,
            icon = ShowcaseIcons.defaultIcon,
            route = ScenarioRoute.OrganismsScenarioRoute.route
        ),
        BottomBarItemConfig(
            title = ShowcaseTitles.pagesTitle,
            icon = ShowcaseIcons.defaultIcon,
            route = ScenarioRoute.PagesScenarioRoute.route
        ),
        BottomBarItemConfig(
            title = ShowcaseTitles.templatesTitle,
            icon = ShowcaseIcons.defaultIcon,
            route = ScenarioRoute.TemplatesScenarioRoute.route
        )
    )
}
