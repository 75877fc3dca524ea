package theme

import com.lanrevex.R

/** Colour resources of the app's theme that screens read by their role. */
object ThemeColors {
    /** Icons and the back arrow on the light toolbar. */
    val toolbarIcon = R.color.toolbar_arrow
}
