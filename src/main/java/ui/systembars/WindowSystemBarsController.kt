/*
 * Implements SystemBarsController for an Android Window through the AndroidX insets controller
 * obtained for the window and view. When window is null, the insets controller is also null, so
 * every operation does nothing. The two color setters first set the icon appearance. They then
 * read that flag back to decide whether to transform the color, and write the result to the window
 * as an ARGB int.
 */
package ui.systembars

import android.os.Build
import android.view.View
import android.view.Window
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

class WindowSystemBarsController(
    private val view: View,
    private val window: Window?,
) : SystemBarsController {
    private val insetsController: WindowInsetsControllerCompat? = window?.let { WindowCompat.getInsetsController(it, view) }

     override fun setSystemBarsBehavior(behavior: Int) {
        insetsController?.systemBarsBehavior = behavior
    }

     override fun setLightStatusBars(value: Boolean) {
        // True shows the status bars and false hides them; icon appearance is set separately by
        // setAppearanceLightStatusBars.
        if (value) {
            insetsController?.show(WindowInsetsCompat.Type.statusBars())
        } else {
            insetsController?.hide(WindowInsetsCompat.Type.statusBars())
        }
    }

     override fun setStatusBarColor(
        color: Color,
        darkIcons: Boolean,
        transformColorForLightContent: (Color) -> Color,
    ) {
        setAppearanceLightStatusBars(darkIcons)
        window?.setStatusBarColor(
            (
                if (darkIcons && insetsController?.isAppearanceLightStatusBars != true) {
                    transformColorForLightContent(
                        color,
                    )
                } else {
                    color
                }
            ).toArgb(),
        )
    }

     override fun setLightSystemBars(value: Boolean) {
        SystemBarsControllerDefaults.setLightSystemBars(this, value)
    }

     override fun setLightNavigationBars(value: Boolean) {
        if (value) {
            insetsController?.show(WindowInsetsCompat.Type.navigationBars())
        } else {
            insetsController?.hide(WindowInsetsCompat.Type.navigationBars())
        }
    }

     override fun setNavigationBarColor(
        color: Color,
        darkIcons: Boolean,
        navigationBarContrastEnforced: Boolean,
        transformColorForLightContent: (Color) -> Color,
    ) {
        setAppearanceLightNavigationBars(darkIcons)
        setNavigationBarContrastEnforced(navigationBarContrastEnforced)
        window?.setNavigationBarColor(
            (
                if (darkIcons && insetsController?.isAppearanceLightNavigationBars != true) {
                    transformColorForLightContent(
                        color,
                    )
                } else {
                    color
                }
            ).toArgb(),
        )
    }

     override fun setAppearanceLightStatusBars(value: Boolean) {
        insetsController?.isAppearanceLightStatusBars = value
    }

    fun setNavigationBarContrastEnforced(value: Boolean) {
        // The window property exists only from Android Q (API 29), so on older versions this call
        // has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window?.isNavigationBarContrastEnforced = value
        }
    }

    fun setAppearanceLightNavigationBars(value: Boolean) {
        insetsController?.isAppearanceLightNavigationBars = value
    }
}
