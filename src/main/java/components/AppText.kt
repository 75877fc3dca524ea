/*
 * Draws a string with Material 3's Text, passing on only the modifier, style, colour and wrapping.
 */
package components

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** The app's text: Material 3's Text in the given style. */
@Composable
fun AppText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
    softWrap: Boolean = true,
) {
    // Color.Unspecified lets Text take its colour from style, or from LocalContentColor when style
    // sets none; style defaults to the surrounding LocalTextStyle.
    Text(text = text, modifier = modifier, color = color, style = style, softWrap = softWrap)
}
