/*
 * Picks which concrete chart theme to build, dark or light, and which flag decides that depends on
 * AppConfig2.isTrialEnabled().
 */
package chart.theme

import android.content.Context
import app.util2.AppConfig2
import app.util2.UiUtils
import app.main.ThemeHelper

class ChartThemeProvider(
    private val context: Context,
    private val chartThemeManager: ThemeHelper
) {
    /** The theme as it is now. */
    val theme: ChartTheme
        get() = resolveTheme()

    // returns the correct concrete theme
    fun resolveTheme(): ChartTheme {
        // The theme getter calls this on every read, so each access builds a new theme instance.
        // When the trial check is true, UiUtils.isDarkMode decides the choice; otherwise
        // chartThemeManager.isChartDark decides it.
        return if (AppConfig2.isTrialEnabled()){
            if (UiUtils.isDarkMode(context)) DarkChartTheme(context)
            else LightChartTheme(context)
        }else{
            if (chartThemeManager.isChartDark) DarkChartTheme(context)
            else LightChartTheme(context)
        }
    }
}
