/*
 * Navigate-options block that pops the back stack through SheetSelectAccount, inclusive, only when
 * the current route is SheetSelectTradingApp.
 */
package feed.screen

import androidx.navigation.NavOptionsBuilder

internal class NavigateIfRouteAction(
    private val currentRoute: String
) : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navigate: NavOptionsBuilder) {
        if (currentRoute == Route.SheetSelectTradingApp.route) {
            navigate.popUpTo(Route.SheetSelectAccount.route, PopUpToInclusiveAction)
        }
    }
}
