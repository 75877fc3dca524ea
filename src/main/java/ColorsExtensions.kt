import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** Label of the tabs that are not selected: the content color at Material's medium emphasis. */
val Colors.unselectedTabColor: Color
    get() = onSurface.copy(alpha = 0.6f)

/** Background of the bottom navigation bar. */
val Colors.navigationBarColor: Color
    get() = surface
