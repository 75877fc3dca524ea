package app.ui.components

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** What previews draw where an image would load: a faint block of the content color. */
val Colors.imagePlaceholder: Color
    get() = onSurface.copy(alpha = 0.12f)

/** The unfilled part of a progress bar. */
val Colors.progressTrack: Color
    get() = onSurface.copy(alpha = 0.12f)
