package app.ui.style

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import unnamed.ColorTokens

/**
 * Uses the system dark mode unless the caller passes isDarkTheme; this only switches the
 * ColorTokens palette.
 */
@Composable
internal fun AppMaterialTheme(
    isDarkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {

    MaterialTheme(
        colors = if (isDarkTheme) ColorTokens.dark() else ColorTokens.light(),
        typography = Typography.get(),
        shapes = defaultShapes,
        content = content
    )
}
