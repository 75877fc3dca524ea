/*
 * Keeps one shared lambda that shows RotatingChevronContent. It runs inside an
 * AnimatedVisibilityScope but does not use that scope.
 */
package app.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

object RotatingChevronIconSingletons {
    val content: @Composable AnimatedVisibilityScope.() -> Unit = { RotatingChevronContent() }
}
