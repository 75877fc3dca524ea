package app.ui.style

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import unnamed.ColorTokens

/**
 * Uses the system dark mode unless the caller passes isDarkTheme; this only switches the
 * ColorTokens palette. With allowDynamicTheme on Android 12 and later, the accents come from the
 * wallpaper's dynamic colours instead.
 */
@Composable
internal fun AppMaterialTheme(
    isDarkTheme: Boolean = isSystemInDarkTheme(),
    allowDynamicTheme: Boolean = false,
    content: @Composable () -> Unit
) {
    val palette = if (isDarkTheme) ColorTokens.dark() else ColorTokens.light()
    val context = LocalContext.current
    val colors = if (allowDynamicTheme && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val scheme = if (isDarkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        palette.copy(primary = scheme.primary, primaryVariant = scheme.primaryContainer, secondary = scheme.secondary)
    } else {
        palette
    }

    MaterialTheme(
        colors = colors,
        typography = Typography.get(),
        shapes = defaultShapes,
        content = content
    )
}
