package app.util2

/** UiUtils under the name some of its callers use. */
typealias DimensionUtils2 = UiUtils
