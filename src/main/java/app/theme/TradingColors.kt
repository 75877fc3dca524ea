package app.theme

import androidx.compose.material.Colors
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Color

/** A falling price: Material's error colour. */
val Colors.negative: Color
    get() = error

/** An unchanged price. */
val Colors.neutral: Color
    get() = onSurface.copy(alpha = 0.6f)

/** Text and icons on the accent colour. */
val Colors.onAccent: Color
    get() = onSecondary

/** Text at full contrast on the Material 3 surface. */
val ColorScheme.defaultContrast: Color
    get() = onSurface

/** The take-profit line and label: the colour of a gain. */
val Colors.takeProfitColor: Color
    get() = unnamed.ColorTokens.positive(this)

/** Prices drawn on the surface. */
val Colors.priceTextColor: Color
    get() = onSurface

/** The screen background, for callers that read it as a function. */
fun Colors.backgroundColor(): Color = background

/** Section labels on Material 3 sheets. */
fun Typography.labelStyle(): TextStyle = labelMedium

/** Outlines of swatches and fields. */
val Colors.outline: Color
    get() = onSurface.copy(alpha = 0.38f)

/** Behind the chart's saving status. */
val Colors.savingBarBackground: Color
    get() = onSurface.copy(alpha = 0.08f)
