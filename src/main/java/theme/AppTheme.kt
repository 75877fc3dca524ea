package theme

/** The app's design tokens under the name that files of this package import: app.theme.AppTheme. */
typealias AppTheme = app.theme.AppTheme

/** The same tokens under the name the text field imports. */
typealias AppThemeTokens = app.theme.AppTheme
