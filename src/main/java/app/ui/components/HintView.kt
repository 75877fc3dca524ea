/*
 * Shows a caption-style hint padded by the theme's hint dimensions and colored by state; blank
 * text renders nothing.
 */
package app.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import unnamed.hintText

@Composable
fun HintView(
    modifier: Modifier = Modifier,
    text: String = "",
    isError: Boolean = false,
    isHighlighted: Boolean = false
) {
    // Whitespace-only text counts as blank, so no Text is emitted and no padding space is taken.
    if (text.isNotBlank()) {
        Text(
            text = text,
            modifier = modifier.padding(
                top = AppTheme.dimensions.hintTopPadding,
                start = AppTheme.dimensions.hintStartPadding
            ),
            style = MaterialTheme.typography.caption,
            color = when {
                // Error wins over highlight: with both flags true the error color is used, and
                // with neither, hintText.
                isError -> MaterialTheme.colors.error
                isHighlighted -> MaterialTheme.colors.primary
                else -> MaterialTheme.colors.hintText
            }
        )
    }
}
