/*
 * Swaps a centered progress indicator and the caller's content inside one Box with a themed
 * background, driven by a single flag. Two AnimatedVisibility blocks take opposite values of that
 * flag, so one leaves while the other enters.
 */
package app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme

// Shows a progress indicator while [visible] is true, and [content] otherwise.
@Composable
fun ContentAppearanceView(
    modifier: Modifier = Modifier,
    visible: Boolean,
    color: Color = AppTheme.colors.primary,
    alignment: Alignment = Alignment.TopStart,
    enter: EnterTransition = fadeIn(),
    exit: ExitTransition = fadeOut(),
    hiddenEnter: EnterTransition =
        slideInVertically(initialOffsetY = { it }),
    hiddenExit: ExitTransition =
        slideOutVertically(targetOffsetY = { it }),
    content: @Composable () -> Unit,
) {
  Box(modifier = modifier.background(AppTheme.colors.background), contentAlignment = alignment) {
    // Modifier.align overrides the Box's contentAlignment, so the indicator stays centered
    // whatever [alignment] is passed.
    AnimatedVisibility(visible, Modifier.align(Alignment.Center), enter, exit) {
      CircularProgressView(color = color)
    }
    // While both animations run, both children are composed and overlap. The default offset { it }
    // is the content's full height, so 200px-tall content starts 200px below and slides up to 0.
    AnimatedVisibility(!visible, enter = hiddenEnter, exit = hiddenExit) { content() }
  }
}
