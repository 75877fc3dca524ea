/*
 * Renders a notification card whose optional title row holds a tinted icon, the title and a
 * rotating chevron, and whose body lists notification rows that show or hide with `expanded`. The
 * caller owns the expanded state: `onClick` is passed only to the chevron, and the caller is
 * expected to flip `expanded` in response. Each list entry and the title are drawn by the shared
 * `NotificationItemView`, which lays out an optional icon beside a text column.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme
import ui.spacer.SpacerType
import ui.spacer.spacerView
import unnamed.ColorTokens

@Composable
fun ExpandableNotificationView(
    modifier: Modifier = Modifier,
    title: String? = null,
    icon: Int? = null,
    expanded: Boolean = false,
    onClick: () -> Unit ={},
    notifications: List<Pair<Int, String>>,
    enterDuration: Int = AppTheme.animations.enterDuration,
    exitDuration: Int = AppTheme.animations.exitDuration,
) {
    NotificationContainerView(modifier) {
        // The header row, and with it the chevron that receives `onClick`, is composed only when
        // `title` is non-null.
        title?.let {
            Row(
                Modifier.fillMaxWidth()
            ) {
                // `weight(1f)` lets the title take the row's leftover width, so the chevron stays
                // pinned to the right edge.
                NotificationItemView(
                    modifier = Modifier.weight(1f),
                    icon = icon,
                    text = it,
                    textStyle = MaterialTheme.typography.h6,
                    color = ColorTokens.titleIconColor(MaterialTheme.colors),
                )
                RotatingChevronIcon(expanded = expanded, onClick = onClick)
            }
        }
        ExpandableContentView(
            expanded = expanded,
            enterDuration = enterDuration,
            exitDuration = exitDuration
        ) {
            Column (
                horizontalAlignment = Alignment.Start
            ) {
                spacerView(SpacerType.Vertical(AppTheme.dimensions.contentSpacing))

                // The destructured `icon` shadows the header's `icon` parameter. Each row uses the
                // pair's own drawable with the default body style and tint.
                notifications.forEach { (icon, text) ->
                    spacerView(SpacerType.Vertical(AppTheme.dimensions.itemSpacing))
                    NotificationItemView(
                        icon = icon,
                        text = text,
                    )
                }
            }
        }
    }
}

/**
 * [color] tints the icon; [subtitleRes] is an optional string resource shown below the text.
 */
@Composable
fun NotificationItemView(
    modifier: Modifier = Modifier,
    icon: Int? = null,
    text: String,
    textStyle: TextStyle = MaterialTheme.typography.body2,
    color: Color = ColorTokens.secondaryColor(MaterialTheme.colors),
    subtitleRes: Int? = null,
) {
    Row (
        modifier = modifier
    ) {
        // When `icon` is null, both the icon and its trailing spacer are skipped, so the text
        // starts at the row's left edge.
        icon?.let {
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                tint = color
            )
            spacerView(SpacerType.Horizontal(AppTheme.dimensions.itemSpacing))
        }
        Column {
            Text(
                text = text,
                color = MaterialTheme.colors.onSurface,
                style = textStyle
            )
            subtitleRes?.let {
                Text(
                    text = stringResource(it),
                    modifier = Modifier.padding(top = AppTheme.dimensions.contentSpacing),
                    color = ColorTokens.secondaryColor(MaterialTheme.colors),
                    style = MaterialTheme.typography.caption
                )
            }

        }
    }
}
