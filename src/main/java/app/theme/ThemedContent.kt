package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import app.ui.style.AppMaterialTheme

/** Shows content in the app's Material theme, dark or light as asked, else as the system is. */
@Composable
fun ThemedContent(isDarkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) =
    AppMaterialTheme(isDarkTheme = isDarkTheme, content = content)
