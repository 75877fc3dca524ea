package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import app.ui.style.AppMaterialTheme
import theme.AppTheme
import unnamed.chipBackgroundColor
import unnamed.chipTextColor

/**
 * A chip view with a text subject.
 *
 * @param modifier Modifier for styling.
 * @param textColor Color of the chip text.
 * @param padding Padding to be applied to the content itself.
 * @param backgroundColor Background color of the chip.
 * @param textStyle Style to apply to the text.
 * @param text Text content to display.
 */
@Composable
fun ChipView(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = MaterialTheme.colors.chipTextColor(),
    backgroundColor: Color = MaterialTheme.colors.chipBackgroundColor(),
    textStyle: TextStyle = MaterialTheme.typography.body2,
    padding: PaddingValues = PaddingValues(
        horizontal = AppTheme.dimensions.chipHorizontalPadding,
        vertical = AppTheme.dimensions.chipVerticalPadding,
    ),
) {
    // The height is fixed to chipHeight, so the chip does not grow with its text or padding. The
    // padding goes on the text instead.
    Surface(
        shape = MaterialTheme.shapes.small,
        color = backgroundColor,
        modifier = modifier.height(AppTheme.dimensions.chipHeight),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The text is kept to one line and ellipsized, so long text is cut off instead of
            // overflowing the fixed chip height.
            Text(
                text = text,
                color = textColor,
                style = textStyle,
                modifier = Modifier
                        .padding(padding)
                        .align(Alignment.CenterVertically),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

@Composable
fun PreviewChipView() {
    // The default colors, style and shape are read from MaterialTheme, so the preview needs the
    // app theme around it.
    AppMaterialTheme {
        ChipView(text = "Hey")
    }
}
