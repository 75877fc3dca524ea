/*
 * Supplies a showcase preview lambda that renders BottomBarView without a navigation controller,
 * passing three item configs that share one icon resource number, the platform's ok string as
 * title and one route.
 */
package app.showcase.dataproviders

import androidx.compose.runtime.Composable
import bottombar.BottomBarItemConfig
import bottombar.BottomBarView

object BottomBarComposables {

    /**
     * All three entries are equal in every field, including the route string, so no entry differs
     * from another.
     */
    val bottomBarPreview: @Composable () -> Unit = {
        BottomBarView(
            navController = null,
            items = listOf(
                BottomBarItemConfig(
                    iconRes = 17301555,
                    titleRes = android.R.string.ok,
                    route = "test_route",
                ),
                BottomBarItemConfig(
                    iconRes = 17301555,
                    titleRes = android.R.string.ok,
                    route = "test_route",
                ),
                BottomBarItemConfig(
                    iconRes = 17301555,
                    titleRes = android.R.string.ok,
                    route = "test_route",
                )
            )
        )
    }
}
