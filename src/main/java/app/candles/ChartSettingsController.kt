/*
 * Holds the chart settings panel as one ChartSettingsState snapshot, built at construction from
 * ChartSettings and the theme helper, plus separate edited and theme-mode states. Each setter
 * first replaces the snapshot with a copy that changes one flag, then writes the same value into
 * ChartSettings and calls save(). The UI state and the persisted settings therefore move together.
 * Readers observe the read-only flows, and only this class writes the mutable states.
 */
package app.candles

import kotlin.coroutines.CoroutineContext
import app.screen.UiEventHost
import app.util.asImmutableState
import app.util.createMutableState
import app.chart5.ChartSettings
import app.chart.drawings.ChartSettingsState
import app.main.ThemeHelper
import app.main.ThemeMode

class ChartSettingsController(
    override val coroutineContext: CoroutineContext,
    private val chartSettings: ChartSettings,
    chartThemeManager: ThemeHelper,
    isTwoTouchFeatureAvailable: Boolean,
) : UiEventHost {

    /**
     * isTwoTouchSwitcherEnabled and isThemeSwitcherEnabled are set only here; no setter below
     * changes them.
     */
    private val chartSettingsState = createMutableState(
        ChartSettingsState(
            isTwoTouchSwitcherEnabled = isTwoTouchFeatureAvailable,
            isAskEnabled = chartSettings.isShowAskLine,
            isBidEnabled = chartSettings.isShowBidLine,
            isOrdersEnabled = chartSettings.isOrdersVisible,
            isPendingEnabled = chartSettings.isPendingVisible,
            isThemeSwitcherEnabled = chartThemeManager.isSystemThemeOff,
            isDarkThemeEnabled = chartThemeManager.isChartDark,
            isOneTouchEnabled = chartSettings.isOneTouchEnabled
        )
    )
    val chartSettingsFlow = chartSettingsState.asImmutableState()

    private val editedState = createMutableState(false)
    val editedFlow = editedState.asImmutableState()

    private val themeState = createMutableState(chartThemeManager.themeMode)
    val themeFlow = themeState.asImmutableState()

    /**
     * Toggles the ask line: isAskEnabled in the snapshot and isShowAskLine in the persisted
     * settings.
     */
    fun setGridEnabled(newState: Boolean) {
        chartSettingsState.value = chartSettingsFlow.value
            .copy(isAskEnabled = newState)

        chartSettings.isShowAskLine = newState
        chartSettings.save()
    }

    /**
     * Toggles the bid line flag in both the snapshot and ChartSettings.
     */
    fun setCrosshairEnabled(newState: Boolean) {
        chartSettingsState.value = chartSettingsFlow.value.copy(isBidEnabled = newState)
        chartSettings.isShowBidLine = newState
        chartSettings.save()
    }

    /**
     * Toggles one-touch mode in both the snapshot and ChartSettings.
     */
    fun setVolumeEnabled(newState: Boolean) {
        chartSettingsState.value = chartSettingsState.value
            .copy(isOneTouchEnabled = newState)

        chartSettings.isOneTouchEnabled = newState
        chartSettings.save()
    }

    fun setLabelsEnabled(newState: Boolean) {
        chartSettingsState.value = chartSettingsFlow.value
            .copy(isOrdersEnabled = newState)

        chartSettings.isOrdersVisible = newState
        chartSettings.save()
    }

    fun setIndicatorsEnabled(newState: Boolean) {
        chartSettingsState.value = chartSettingsFlow.value
            .copy(isPendingEnabled = newState)

        chartSettings.isPendingVisible = newState
        chartSettings.save()
    }

    /**
     * Two different ThemeMode types are set: the app.util2 one is persisted in ChartSettings, and
     * the app.main one is published through themeFlow after saving.
     */
    fun setDarkTheme(isDarkTheme: Boolean) {
        chartSettingsState.value = chartSettingsFlow.value.copy(
            isDarkThemeEnabled = isDarkTheme
        )

        chartSettings.theme =
                    if (isDarkTheme) app.util2.ThemeMode.DARK
                    else app.util2.ThemeMode.LIGHT

        chartSettings.save()

        themeState.value = if (isDarkTheme) ThemeMode.Dark else ThemeMode.Light
    }

    /**
     * The only writer of editedState; no other setter marks the panel as edited.
     */
    fun setEdited(isEdited: Boolean) {
        editedState.value = isEdited
    }

}
