/*
 * Renders a quote string in two parts on a shared baseline, with the last three characters in
 * body1 and the rest in body2, both in the caller's color.
 */
package presentation.symbols

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme
import app.theme.Text

@Composable
fun QuotePriceView(value : String, color: Color) {
    // A value of three characters or fewer draws nothing at all, so a short or empty price leaves
    // an empty slot.
    if (value.length <= 3)
        return

    // The last three digits are drawn in their own style, aligned on the baseline of the rest.
    val firstPart= remember(value)  { value.substring(0, value.length - 3) + ' ' }
    // Both parts are remembered per value, so "1.23456" becomes "1.23 " and "456" and is
    // recomputed only when the value changes.
    val lastPart= remember(value)  { value.substring(value.length - 3) }
    Row(
        verticalAlignment = Alignment.Bottom
    ) {
        Text(
            text = firstPart,
            modifier = Modifier.alignByBaseline(),
            color = color,
            style = AppTheme.typography.body2
        )
        Text(
            text = lastPart,
            modifier = Modifier.alignByBaseline(),
            color = color,
            style = AppTheme.typography.body1
        )
    }
}
