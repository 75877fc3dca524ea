/*
 * Draws a fixed-height bottom bar of equally wide tabs, one for each item, in the list order. The
 * selected tab is the one whose index equals selectedValue. It shows an animated primary color and
 * a bold label, while other tabs fade toward a dimmed onSurface color. Tapping a tab only reports
 * its index through onClick, so the caller must store the new index and pass it back as
 * selectedValue for the highlight to move.
 */
package app.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import kotlinx.collections.immutable.ImmutableList
import navigationBarColor
import ui.spacer.SpacerType
import ui.spacer.spacerView

@Suppress("LambdaParameterInRestartableEffect")
@Composable
fun BottomNavigationView(
    modifier: Modifier = Modifier,
    items : ImmutableList<BottomNavigationItem>,
    selectedValue : Int = 0,
    onClick : (Int) -> Unit) {

    Surface(
        modifier = modifier
            .height(56.dp),
        color = MaterialTheme.colors.navigationBarColor,
        elevation = 5.dp
    ) {
        Row(
            Modifier
        ) {
            // Each pass builds one tab, and the index i is both the selection test and the value
            // sent to onClick. If selectedValue matches no index, for example -1, every tab is
            // drawn unselected.
            items.forEachIndexed { i, item ->
                val contentColor by animateColorAsState(
                    targetValue =
                        if (i == selectedValue)
                            MaterialTheme.colors.primary
                        else
                            MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                        label = "content color"
                )

                // Each tab gets its own interaction source, kept across recompositions by its
                // position in the loop.
                val interactionSource = remember { MutableInteractionSource() }

                // A weight of 1f splits the row width evenly: with 4 items, each tab takes a
                // quarter. Setting indication to null removes the visual press feedback, though
                // the tap still registers.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = { onClick(i) }),
                    horizontalAlignment = Alignment.CenterHorizontally) {

                    // item.icon is passed as a drawable resource id, and item.label doubles as the
                    // icon's accessibility description.
                    val painter = painterResource(item.icon)

                    Icon(
                        painter = painter,
                        contentDescription = item.label,
                        modifier = Modifier
                            .padding(top = AppTheme.dimensions.verticalPadding),
                        tint = contentColor
                    )

                    spacerView(SpacerType.Vertical(2.dp))

                    Text(
                        text = item.label,
                        color = contentColor,
                        style = MaterialTheme.typography.caption,
                        fontWeight = if (i == selectedValue) FontWeight.Bold else FontWeight.Normal
                    )
                }
            }
        }
    }
}
