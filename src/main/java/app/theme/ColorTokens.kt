package app.theme

/** The colors that components derive from the palette, under the name the theme's importers use. */
typealias ColorTokens = unnamed.ColorTokens
