package app.ui.components

/** The colors that components derive from the palette, under the name this package uses. */
typealias ColorTokens = unnamed.ColorTokens
