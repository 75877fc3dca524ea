package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * A line of text in the app's type: body text unless a style is given, in the content color. No
 * text shows nothing.
 */
@Composable
fun Text(
    text: String?,
    modifier: Modifier = Modifier,
    style: TextStyle = AppTheme.typography.body,
    color: Color = Color.Unspecified,
) = androidx.compose.material.Text(text = text.orEmpty(), modifier = modifier, color = color, style = style)
