package unnamed

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** Icons of the drawing settings' checkboxes. */
val Colors.iconColor: Color
    get() = ColorTokens.iconTint(this)
