package ui.systembars

import android.os.Build
import android.view.View
import android.view.Window
import k4.h1_2
import k4.v1_2
import k4.w2_2
import app.graphics.w1_2
import app.graphics.y1_2

class WindowSystemBarsController(
    private val view: View,
    private val window: Window?,
) : SystemBarsController {
    /**
     * Null when window is null, which makes every insets call below a no-op.
     */
    private val insetsController: w2_2? = window?.let { h1_2.a(it, view) }

     override fun setSystemBarsBehavior(behavior: Int) {
        insetsController?.f(behavior)
    }

     override fun setLightStatusBars(value: Boolean) {
        if (value) {
            insetsController?.g(v1_2.m_2.f())
        } else {
            insetsController?.a(v1_2.m_2.f())
        }
    }

     override fun setStatusBarColor(
        color: w1_2,
        darkIcons: Boolean,
        transformColorForLightContent: (w1_2) -> w1_2,
    ) {
        setAppearanceLightStatusBars(darkIcons)
        window?.setStatusBarColor(
            y1_2.k(
                if (darkIcons && insetsController?.c() != true) {
                    transformColorForLightContent(
                        color,
                    )
                } else {
                    color
                },
            ),
        )
    }

     override fun setLightSystemBars(value: Boolean) {
        // Delegating keeps navigation and status bars on the same value.
        SystemBarsControllerDefaults.setLightSystemBars(this, value)
    }

     override fun setLightNavigationBars(value: Boolean) {
        if (value) {
            insetsController?.g(v1_2.m_2.g())
        } else {
            insetsController?.a(v1_2.m_2.g())
        }
    }

     override fun setNavigationBarColor(
        color: w1_2,
        darkIcons: Boolean,
        navigationBarContrastEnforced: Boolean,
        transformColorForLightContent: (w1_2) -> w1_2,
    ) {
        setAppearanceLightNavigationBars(darkIcons)
        setNavigationBarContrastEnforced(navigationBarContrastEnforced)
        window?.setNavigationBarColor(
            y1_2.k(
                if (darkIcons && insetsController?.b() != true) {
                    transformColorForLightContent(
                        color,
                    )
                } else {
                    color
                },
            ),
        )
    }

     override fun setAppearanceLightStatusBars(value: Boolean) {
        insetsController?.e(value)
    }

    fun setNavigationBarContrastEnforced(value: Boolean) {
        // isNavigationBarContrastEnforced exists only from API 29 (Q); on older releases the value
        // is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window?.isNavigationBarContrastEnforced = value
        }
    }

    fun setAppearanceLightNavigationBars(value: Boolean) {
        insetsController?.d(
            value,
        )
    }
}
