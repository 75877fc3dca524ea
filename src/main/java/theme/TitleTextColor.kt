package theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** Toolbar titles: the text colour of the surface the toolbar sits on. */
val Colors.titleTextColor: Color
    get() = onSurface
