package app.theme

import androidx.compose.material.Colors
import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Box of an unchecked checkbox. */
val Colors.checkboxUnchecked: Color
    get() = onSurface.copy(alpha = 0.6f)

/** Box of a disabled checkbox. */
val Colors.checkboxDisabled: Color
    get() = onSurface.copy(alpha = 0.38f)

/** Background of bottom sheets. */
val Colors.bottomSheetBackground: Color
    get() = surface

/** Text of account labels: small caps-like caption in medium weight. */
val Typography.labelTextStyle: TextStyle
    get() = caption.copy(fontSize = 11.sp, fontWeight = FontWeight.Medium)

/** Text and icons on a snackbar or tooltip, whose background is the inverted surface. */
val Colors.textOnSnackbar: Color
    get() = surface

/** The accent colour: Material's secondary. */
val Colors.accent: Color
    get() = secondary

/** Icons on the surface. */
val Colors.iconTint: Color
    get() = unnamed.ColorTokens.iconTint(this)

/** Primary text on the surface. */
val Colors.textPrimary: Color
    get() = onSurface

/** Dividers between a screen's sections, as unnamed.dividerColor draws them. */
val Colors.divider: Color
    get() = onSurface.copy(alpha = 0.12f)

/** Behind a whole screen: the theme's background. */
val Colors.screenBackground: Color
    get() = background
