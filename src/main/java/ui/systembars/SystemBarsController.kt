/*
 * Declares operations for system bar visibility, behavior, icon appearance and color, which
 * WindowSystemBarsController implements over a window's insets controller.
 */
package ui.systembars

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

 interface SystemBarsController {
    fun setSystemBarsBehavior(behavior: Int)

     /**
      * WindowSystemBarsController shows the status bars for true and hides them for false, without
      * changing icon appearance.
      */
     fun setLightStatusBars(value: Boolean)

     /**
      * darkIcons defaults to true only when color.luminance() exceeds 0.5; exactly 0.5 gives false.
      */
     fun setStatusBarColor(
         color: Color,
         darkIcons: Boolean = color.luminance() > 0.5f,
         transformColorForLightContent: (Color) -> Color = BaseFragment.defaultColorTransform(),
     )

     /**
      * Applies one value to both the navigation bars and the status bars; see
      * SystemBarsControllerDefaults.
      */
     fun setLightSystemBars(value: Boolean)

     fun setLightNavigationBars(value: Boolean)

     fun setNavigationBarColor(
         color: Color,
         darkIcons: Boolean = color.luminance() > 0.5f,
         navigationBarContrastEnforced: Boolean = true,
         transformColorForLightContent: (Color) -> Color = BaseFragment.defaultColorTransform(),
     )

     fun setAppearanceLightStatusBars(value: Boolean)
}
