package app.theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** Icons on the chart screens' sheets and panels. */
val Colors.iconPrimary: Color
    get() = onSurface

/** Background of the chart's bottom sheets. */
val Colors.sheetBackground: Color
    get() = surface

/** Tiles and rows laid on a sheet: a faint tint of the content colour on the surface. */
val Colors.surfaceSecondary: Color
    get() = onSurface.copy(alpha = 0.06f)

/** The chart's top bar: its icons, its items and the item that is open. */
val Colors.chartBarIconTint: Color
    get() = onSurface

val Colors.chartBarItemBackground: Color
    get() = onSurface.copy(alpha = 0.06f)

val Colors.chartBarItemSelectedBackground: Color
    get() = primary.copy(alpha = 0.12f)

/** Titles of settings and sheets. */
val Colors.titleColor: Color
    get() = onSurface

val Colors.titleText: Color
    get() = onSurface
