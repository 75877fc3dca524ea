/*
 * Immutable snapshot of eight chart display toggles. Data class equality lets two states be
 * compared field by field.
 */
package app.chart.drawings

data class ChartSettingsState(
    val isTwoTouchSwitcherEnabled: Boolean,
    val isOneTouchEnabled: Boolean,
    val isAskEnabled: Boolean,
    val isBidEnabled: Boolean,
    val isOrdersEnabled: Boolean,
    val isPendingEnabled: Boolean,
    val isThemeSwitcherEnabled: Boolean,
    val isDarkThemeEnabled: Boolean
)
