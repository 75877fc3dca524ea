/*
 * Pairs a destination route string with the content items shown there.
 */
package uikit.showcase.navigation

import showcase.views.SCContentConfig

data class SCGraphRoute(
    val route: String,
    val items: List<SCContentConfig>,
)
