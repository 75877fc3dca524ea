/*
 * Converts pixels, truncated to Int, to dp using the current density.
 */
package uikit.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity

@Composable
fun Number.pxToDp(): Float = with(LocalDensity.current) {
    toInt().toDp().value
}
