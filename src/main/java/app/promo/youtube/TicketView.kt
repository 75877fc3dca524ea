/*
 * Draws a ticket-style card on the theme's surface colour, with topContent in an upper section. If
 * bottomContent is null, that section is clipped to a rounded rectangle and ends with a spacer.
 * Otherwise it is clipped with TicketShape and closed by a dashed divider. A second section below
 * it, clipped with CutCornerShape from the same pixel radii, then shows another divider and
 * bottomContent.
 */
package app.promo.youtube

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import app.ui.style.AppTheme
import app.ui.components.DashedDividerView
import ui.spacer.spacerView
import app.ui.style.AppMaterialTheme

@Composable
fun TicketView(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = AppTheme.dimensions.cornerRadius,
    cutRadius: Dp = 10.dp,
    topPadding: Dp = 0.dp,
    bottomPadding: Dp = 0.dp,
    bottomContent: @Composable (() -> Unit)? = null,
    topContent: @Composable () -> Unit,
) {
    // TicketShape and CutCornerShape take pixel floats, so the Dp radii are converted with the
    // current density.
    val cornerRadiusPx = with(LocalDensity.current) { cornerRadius.toPx() }
    val cutRadiusPx = with(LocalDensity.current) { cutRadius.toPx() }

    AppMaterialTheme(false) {
        // With 12.dp corners at density 2, TicketShape gets 24f, while the rounded fallback keeps
        // the Dp value.
        val shape = if (bottomContent == null) RoundedCornerShape(cornerRadius)
        else TicketShape(
            cornersRadius = cornerRadiusPx,
            cutRadius = cutRadiusPx,
        )
        // Padding is applied before fillMaxWidth, so topPadding and bottomPadding sit outside the
        // card.
        Column(
            modifier = modifier.padding(top = topPadding, bottom = bottomPadding).fillMaxWidth().wrapContentHeight()
        ) {
            // Clip comes before background, so the surface is painted only inside the shape. There
            // is no bottom padding here; the spacer below supplies that gap.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape = shape)
                    .background(color = MaterialTheme.colors.surface)
                    .padding(
                        start = AppTheme.dimensions.spacing,
                        top = AppTheme.dimensions.spacing,
                        end = AppTheme.dimensions.spacing,
                    )
            ) {
                topContent()

                if (bottomContent != null) {
                    spacerView(type = ui.spacer.SpacerType.Vertical(AppTheme.dimensions.spacing))
                    DashedDividerView(
                        modifier = Modifier.fillMaxWidth(),
                        strokeWidth = 2.dp,
                        intervals = arrayOf(10.dp, 16.dp),
                    )
                } else {
                    // Supplies the bottom spacing that the padding above leaves out.
                    spacerView(type = ui.spacer.SpacerType.Vertical(AppTheme.dimensions.spacing))
                }
            }

            if (bottomContent != null) {
                // With no top padding, this divider starts right at the section's top edge.
                Column(
                    modifier = Modifier
                        .clip(shape = CutCornerShape(cornerRadiusPx, cutRadiusPx))
                        .background(color = MaterialTheme.colors.surface)
                        .padding(
                            start = AppTheme.dimensions.spacing,
                            end = AppTheme.dimensions.spacing,
                            bottom = AppTheme.dimensions.spacing,
                        )
                ) {
                    DashedDividerView(
                        modifier = Modifier.fillMaxWidth(),
                        strokeWidth = 2.dp,
                        intervals = arrayOf(10.dp, 16.dp),
                    )
                    // The null check above smart-casts the parameter, so it can be invoked
                    // directly.
                    bottomContent()
                }
            }
        }
    }
}
