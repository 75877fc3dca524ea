/*
 * Renders HTML-formatted items as rows in a column spaced by the theme spacing. The list style
 * decides whether each row starts with a bullet, a number or nothing, followed by a small gap and
 * the item text.
 */
package feed.article.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.feed3.ItemsListData
import app.feed3.ListStyle
import app.theme.AppTheme
import app.theme.Text
import app.theme.textPrimary
import app.ui.components.AnnotatedHtmlTextView
import ui.spacer.spacerView
import ui.spacer.SpacerType
import app.theme.AppTheme.dimensions

@Composable
fun ItemsListView(modifier: Modifier = Modifier, data: ItemsListData) {
    val bulletColor = AppTheme.colors.textPrimary
    val textStyle = AppTheme.typography.body
    val bulletSize = 12.dp // Size of the bullet point
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(dimensions.spacing),
    ) {
        data.items.forEachIndexed { index, item ->
            Row {
                // Draw bullet point if needed
                when {
                    // A style other than BULLET or NUMBERED matches neither branch, so the row
                    // starts directly with the spacer and the text.
                    data.style == ListStyle.BULLET -> {
                        // The canvas is one theme spacing wide and 12 dp tall. The top padding
                        // shrinks the drawing area, and drawCircle without a radius fits the
                        // circle into what remains, which lowers and shrinks the bullet.
                        Canvas(
                            modifier = Modifier
                                .size(width = dimensions.spacing, height = bulletSize)
                                .padding(top = dimensions.innerSpacing) // Adjust bullet position
                        ) {
                            drawCircle(color = bulletColor)
                        }
                    }

                    data.style == ListStyle.NUMBERED -> {
                        // The marker is the zero-based index plus one, so the third item, at index
                        // 2, shows "3.".
                        Text(
                            text = "${index + 1}.",
                            style = textStyle,
                        )
                    }
                }

                // Add space between bullet and text
                spacerView(type = SpacerType.Horizontal(dimensions.innerSpacing))

                // Render each item with HTML formatting
                AnnotatedHtmlTextView(
                    text = item,
                    style = textStyle,
                )
            }
        }
    }
}
