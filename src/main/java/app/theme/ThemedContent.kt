package app.theme

import androidx.compose.runtime.Composable
import app.ui.style.AppMaterialTheme

/** Shows content in the app's Material theme, light or dark as the system is. */
@Composable
fun ThemedContent(content: @Composable () -> Unit) = AppMaterialTheme(content = content)
