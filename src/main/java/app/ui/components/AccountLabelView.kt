/*
 * Draws a one-line label made of a required left segment and an optional right segment placed side
 * by side. Each segment is a Surface filled with its pair's background color and holding
 * uppercased text in the shared label color, padding and text style. The whole row is clipped to
 * the theme's small shape, which gives the combined label its outer corners.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import app.theme.AppTheme
import app.theme.labelTextStyle
import app.ui.style.labelTextColor
import java.util.Locale

@Composable
fun AccountLabelView(
    modifier: Modifier = Modifier,
    leftLabelSide: TextColorPair,
    rightLabelSide: TextColorPair? = null,
) {
    // Clipping the Row rather than each Surface rounds only the outer corners of the combined
    // label, so the edge where the two segments meet stays straight.
    Row(
        modifier = modifier
            .clip(MaterialTheme.shapes.small),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Surface(color = leftLabelSide.backgroundColor) {
            // Locale.ROOT keeps the uppercasing the same on every device locale, and maxLines with
            // an ellipsis keeps a long text to one line.
            Text(
                text = leftLabelSide.text.uppercase(Locale.ROOT),
                modifier = Modifier
                    .padding(
                        horizontal = AppTheme.dimensions.spacingMedium,
                        vertical = AppTheme.dimensions.spacingSmall
                    )
                    .align(Alignment.CenterVertically),
                color = MaterialTheme.colors.labelTextColor,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.labelTextStyle,
            )
        }
        // When no right pair is given, only the left segment is drawn and the label ends at its
        // edge.
        rightLabelSide?.let {
            Surface(color = rightLabelSide.backgroundColor) {
                Text(
                    text = rightLabelSide.text.uppercase(Locale.ROOT),
                    modifier = Modifier
                        .padding(
                            horizontal = AppTheme.dimensions.spacingMedium,
                            vertical = AppTheme.dimensions.spacingSmall
                        )
                        .align(Alignment.CenterVertically),
                    color = MaterialTheme.colors.labelTextColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelTextStyle,
                )
            }

        }
    }
}
