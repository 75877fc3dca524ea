/*
 * Picks a theme mode from the trial flag in AppConfig2 and the chart's dark setting. It also
 * recolours the status bar, toolbar and account header views of an AppActivity to match. When
 * isTrialEnabled is true, the mode is System and both public apply methods return without touching
 * any view. applyTheme and applyLightTheme both go through applyToolbarTheme, which takes the
 * opposite flag: a dark theme means isLight is false.
 */
package app.main

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.chart5.ChartSettings
import app.resources2.DimenIds
import app.resources2.ResourceIds
import app.util2.AppConfig2
import app.util2.UiUtils
import app.util2.getColorCompat as getColor
import app.util2.getColorStateListCompat as getColorStateList
import com.lanrevex.screens.AppActivity

class ThemeHelper(private val chartSettings: ChartSettings) {
    /**
     * The trial check wins over the chart setting, so with the trial enabled a dark chart still
     * yields System rather than Dark.
     */
    val themeMode: ThemeMode
        get() = when {
            AppConfig2.isTrialEnabled() -> ThemeMode.System

            isChartDark -> ThemeMode.Dark

            else -> ThemeMode.Light
        }

    val isChartDark: Boolean
        get() = chartSettings.isDarkTheme()

    /**
     * Mirrors the first branch of themeMode: it is true exactly when themeMode is Light or Dark.
     */
    val isSystemThemeOff: Boolean
        get() = !AppConfig2.isTrialEnabled()

    fun applyTheme(activity: Activity?, isDark: Boolean) {
        // A null activity, or one that is not an AppActivity, is ignored, because toolbarLayout is
        // only reached through AppActivity.
        val appActivity = activity as? AppActivity ?: return

        if (AppConfig2.isTrialEnabled()) return

        if (isDark) {
            applyToolbarTheme(appActivity, false)
        } else {
            applyToolbarTheme(appActivity, true)
        }
    }

    private fun applyToolbarTheme(activity: AppActivity, isLight: Boolean) {
        // If toolbarAccount is null, the run blocks below are skipped, but the status bar and
        // toolbar are still recoloured. Each findViewById is null-checked, so a missing child view
        // is skipped on its own.
        val toolbarAccount = activity.toolbarLayout.getToolbarAccount()

        // Light mode pairs a light status bar and toolbar with the dark content colour on every
        // account header view, so text and icons stay readable against the light background.
        if (isLight) {
            // light mode
            UiUtils.setStatusBarColor2(activity, ContextCompat.getColor(activity, DimenIds.lightColor), false)

            activity.toolbarLayout.setColors(DimenIds.lightToolbarColor, android.R.color.transparent)

            toolbarAccount?.run {
                findViewById<ImageView>(ResourceIds.accountBackground)?.setBackgroundColor(getColor(DimenIds.darkContentColor))
                findViewById<TextView>(ResourceIds.accountTitle)?.setTextColor(getColorStateList(DimenIds.darkContentColor))
                findViewById<TextView>(ResourceIds.accountSubtitle)?.setTextColor(getColorStateList(DimenIds.darkContentColor))
                findViewById<TextView>(ResourceIds.accountDetails)?.setTextColor(getColorStateList(DimenIds.darkContentColor))
                findViewById<TextView>(ResourceIds.accountLabel)?.setTextColor(getColorStateList(DimenIds.darkContentColor))
                findViewById<ImageView>(ResourceIds.accountIcon)?.setColorFilter(getColor(DimenIds.darkContentColor))
                findViewById<TextView>(ResourceIds.accountValue)?.setTextColor(getColorStateList(DimenIds.darkContentColor))
            }
        } else {
            // dark mode
            UiUtils.setStatusBarColor2(activity, ContextCompat.getColor(activity, DimenIds.darkBackgroundColor), true)

            activity.toolbarLayout.setColors(DimenIds.darkBackgroundColor, DimenIds.darkBackgroundColor)

            toolbarAccount?.run {
                findViewById<ImageView>(ResourceIds.accountBackground)?.setBackgroundColor(getColor(DimenIds.lightColor))
                findViewById<TextView>(ResourceIds.accountTitle)?.setTextColor(getColorStateList(DimenIds.lightColor))
                findViewById<TextView>(ResourceIds.accountSubtitle)?.setTextColor(getColorStateList(DimenIds.lightColor))
                findViewById<TextView>(ResourceIds.accountDetails)?.setTextColor(getColorStateList(DimenIds.lightColor))
                findViewById<TextView>(ResourceIds.accountLabel)?.setTextColor(getColorStateList(DimenIds.lightColor))
                findViewById<ImageView>(ResourceIds.accountIcon)?.setColorFilter(getColor(DimenIds.lightColor))
                findViewById<TextView>(ResourceIds.accountValue)?.setTextColor(getColorStateList(DimenIds.lightColor))
            }
        }
    }

    /**
     * Forces the light colours whatever the chart setting is, but still does nothing while the
     * trial is enabled.
     */
    fun applyLightTheme(activity: Activity?) {
        val appActivity = activity as? AppActivity ?: return

        if (AppConfig2.isTrialEnabled()) return

        applyToolbarTheme(appActivity, true)
    }
}
