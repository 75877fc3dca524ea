package app.ui.theme

/** The app's design tokens under the name the chart's settings panel imports: app.theme.AppTheme. */
typealias DimensTheme = app.theme.AppTheme
