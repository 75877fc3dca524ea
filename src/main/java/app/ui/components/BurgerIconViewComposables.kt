/*
 * Draws the filled Menu icon in the primary color and, when selected, a small dot over its
 * top-right corner. drawWithContent runs the icon's own drawing first and the circles after, so
 * the dot is painted above the glyph.
 */
package app.ui.components

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp
import unnamed.ColorTokens

@Composable
fun BurgerIconView(modifier: Modifier = Modifier, selected: Boolean = true) {
    val indicatorColor = ColorTokens.indicatorColor(MaterialTheme.colors)
    val backgroundColor = MaterialTheme.colors.surface

    val painter = Icons.Filled.Menu
    val iconColor = MaterialTheme.colors.primary

    // Keyed on selected and both colors, so the draw lambda is rebuilt only when one of them
    // changes.
    val drawMethod = remember(selected, backgroundColor, indicatorColor) {
        { drawScope: ContentDrawScope ->
            drawScope.drawContent()

            // Selected state: a dot in the top-right corner over a larger background circle
            if (selected) {
                with(drawScope) {
                    // Drawn first, this surface-colored circle has a radius of 7dp against the
                    // dot's 4dp on the same center, 4dp in from the right and 8dp down. That
                    // leaves a 3dp ring that cuts the dot free of the menu lines.
                    drawCircle(
                        color = backgroundColor,
                        radius = 7.dp.toPx(),
                        center = Offset(
                            size.width - 4.dp.toPx(),
                            8.dp.toPx()
                        )
                    )

                    drawCircle(
                        color = indicatorColor,
                        radius = 4.dp.toPx(),
                        center = Offset(
                            size.width - 4.dp.toPx(),
                            8.dp.toPx()
                        )
                    )
                }
            }
        }
    }

    Icon(
        imageVector = painter,
        contentDescription = null,
        modifier = modifier.drawWithContent(drawMethod),
        tint = iconColor,
    )
}
