package app.ui.style

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Static local read by Theme.dimensions. Callers without a provider get Dimensions().
 */
val localDimensions = staticCompositionLocalOf { Dimensions() }
