package uikit.utils

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// RippleTheme is deprecated at error level in material-ripple 1.7; this theme still serves its callers.
@Suppress("DEPRECATION_ERROR")
fun getRippleTheme(color: Color) = object : RippleTheme {

    @Composable
    override fun defaultColor() = color

    @Composable
    override fun rippleAlpha(): RippleAlpha {
        // The light-theme flag is the inverse of system dark mode, so the ripple alpha follows the
        // current system theme.
        return RippleTheme.defaultRippleAlpha(color, !isSystemInDarkTheme())
    }
}
