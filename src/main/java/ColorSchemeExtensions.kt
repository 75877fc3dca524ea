import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/** Colour of body text under a title: the surface's content colour at a lower emphasis. */
val ColorScheme.bodyText: Color
    get() = onSurfaceVariant
