package theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** The outlined round call buttons: the surface, with the icon in the primary colour. */
val Colors.outlinedButtonBackground: Color
    get() = surface

val Colors.outlinedButtonContent: Color
    get() = primary
