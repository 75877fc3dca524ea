/*
 * Provides Elevations through composition, using defaults when no provider sets a value.
 */
package app.ui.style

import androidx.compose.runtime.staticCompositionLocalOf

val localElevations = staticCompositionLocalOf { Elevations() }
