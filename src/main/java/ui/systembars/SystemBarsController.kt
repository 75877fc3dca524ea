package ui.systembars

import app.graphics.w1_2
import app.graphics.y1_2

 interface SystemBarsController {
    fun setSystemBarsBehavior(behavior: Int)

     fun setLightStatusBars(value: Boolean)

     /**
      * darkIcons defaults to true only when y1_2.i(color) exceeds 0.5; exactly 0.5 gives false.
      */
     fun setStatusBarColor(
         color: w1_2,
         darkIcons: Boolean = y1_2.i(color) > 0.5f,
         transformColorForLightContent: (w1_2) -> w1_2 = BaseFragment.defaultColorTransform(),
     )

     fun setLightSystemBars(value: Boolean)

     fun setLightNavigationBars(value: Boolean)

     /**
      * Same darkIcons default as the status bar; contrast enforcement stays on unless turned off.
      */
     fun setNavigationBarColor(
         color: w1_2,
         darkIcons: Boolean = y1_2.i(color) > 0.5f,
         navigationBarContrastEnforced: Boolean = true,
         transformColorForLightContent: (w1_2) -> w1_2 = BaseFragment.defaultColorTransform(),
     )

     fun setAppearanceLightStatusBars(value: Boolean)
}
