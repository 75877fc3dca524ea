/*
 * Lists the showcase screens as navigation routes. Each constant wraps an SCGraphRoute whose route
 * string repeats the constant's name and whose items come from a data provider. The constant
 * exposes that route through NavRouteProvider.
 */
package app.screens

import app.showcase.colors.AnimationsDataProvider
import app.showcase.colors.ColorsDataProvider
import app.showcase.colors.DimensRoute
import app.showcase.colors.ElevationDataProvider
import app.showcase.colors.ShapesDataProvider
import app.showcase.colors.TypographyDataProvider

import uikit.showcase.navigation.NavRouteProvider
import uikit.showcase.navigation.SCGraphRoute

/**
 * The items are read from their providers when this enum class initializes, so first use of any
 * ScreenRoute touches all six providers. Renaming a constant leaves its route string unchanged
 * unless the string is edited too.
 */
enum class ScreenRoute(override val sCGraphRoute: SCGraphRoute) : NavRouteProvider {
  ColorsScreen(
    SCGraphRoute(
      route = "ColorsScreen",
      items = ColorsDataProvider.allColors
    )
  ),
  DimensScreen(
    SCGraphRoute(
      route = "DimensScreen",
      items = DimensRoute.allDimens
    )
  ),
  ElevationsScreen(
    SCGraphRoute(
      route = "ElevationsScreen",
      items = ElevationDataProvider.configs
    )
  ),
  ShapesScreen(
    SCGraphRoute(
      route = "ShapesScreen",
      items = ShapesDataProvider.configs
    )
  ),
  TypographyScreen(
    SCGraphRoute(
      route = "TypographyScreen",
      items = TypographyDataProvider.configs
    )
  ),
  AnimationsScreen(
    SCGraphRoute(
      route = "AnimationsScreen",
      items = AnimationsDataProvider.animationConfigs
    )
  ),
}
