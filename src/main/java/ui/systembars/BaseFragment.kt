package ui.systembars

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

/** Defaults that screens share for their system bars. */
object BaseFragment {
    /**
     * Where the system cannot draw dark icons on a light bar, the bar color is darkened with a
     * translucent black scrim so that the light icons stay readable.
     */
    fun defaultColorTransform(): (Color) -> Color = { original -> Color.Black.copy(alpha = 0.3f).compositeOver(original) }
}
