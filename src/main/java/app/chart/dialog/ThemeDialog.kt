package app.chart.dialog

/**
 * The chart settings sheet: light and dark chart themes and the ask-line switch. The chosen theme
 * is saved by the base sheet, and the caller's callback hears when the sheet is closed.
 */
class ThemeDialog : AbstractThemeFragment() {
    override fun onThemeApplied(isLight: Boolean) = Unit

    override fun shouldShowThemeOptions(): Boolean = true
}
