/*
 * Lets each route source supply one route and the content shown there.
 */
package uikit.showcase.navigation

interface NavRouteProvider {
    val sCGraphRoute: SCGraphRoute
}
