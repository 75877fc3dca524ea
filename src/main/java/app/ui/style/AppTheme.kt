/*
 * Theme exposes style values, reading dimensions and elevations from composition locals.
 */
package app.ui.style

import androidx.compose.runtime.Composable

object Theme {
    val dimensions: Dimensions
        @Composable
        get() = localDimensions.current

    val elevations: Elevations
        @Composable
        get() = localElevations.current

    /**
     * Always fresh defaults, and no composition local overrides them.
     */
    val animations: Animations
        get() = Animations()
}
