/*
 * Names five navigation destinations, each a singleton object carrying its route string, such as
 * "loader".
 */
package feed.setup

sealed class Route(val route: String) {
    data object Loader : Route("loader")
    data object Onboarding : Route("onboarding")
    data object Symbols : Route("symbols")
    data object Stub : Route("stub")
    data object Patterns : Route("patterns")
}
