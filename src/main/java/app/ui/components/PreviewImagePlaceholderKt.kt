/*
 * Supplies a painter in the theme's imagePlaceholder color only in inspection mode, such as
 * previews, and returns null otherwise.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalInspectionMode
import app.theme.AppTheme

@Composable
fun previewImagePlaceholder(): Painter? {
    val isPreview = LocalInspectionMode.current
    return if (isPreview) ColorPainter(AppTheme.colors.imagePlaceholder) else null
}
