package palette

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** The round buttons laid over the chart (rewind): the surface, with icons in the content colour. */
val Colors.buttonBackground: Color
    get() = surface

val Colors.buttonIcon: Color
    get() = onSurface
