/*
 * Draws a call control as a 56 dp circular button holding an icon, with a single-line caption
 * centred underneath. The enabled flag drives both the button's colors and the icon tint, so a
 * disabled control uses the disabled tokens throughout. The caller's modifier applies to the
 * Column, not to the button itself.
 */
package ui.call.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import ui.spacer.SpacerType
import ui.spacer.spacerView
import unnamed.ColorTokens

@Composable
public fun ControlButtonView(
    modifier: Modifier = Modifier,
    text: String,
    iconRes: Int,
    onClick: () -> Unit,
    enabled: Boolean = true,
    iconTint: Color? = null,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Zero content padding lets the icon use the whole fixed 56 dp circle instead of losing
        // space to Button's default padding.
        Button(
            onClick = onClick,
            modifier = Modifier.size(56.dp),
            enabled = enabled,
            shape = CircleShape,
            colors =
                ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.background,
                    contentColor = ColorTokens.primaryContent(MaterialTheme.colors),
                    disabledContentColor = ColorTokens.disabledContent(MaterialTheme.colors),
                    disabledBackgroundColor = ColorTokens.disabledBackground(MaterialTheme.colors),
                ),
            contentPadding = PaddingValues(0.dp),
        ) {
            // The icon has no content description of its own; the caption text below is its only
            // label.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                tint =
                    if (enabled) {
                        // When enabled, a caller-supplied iconTint is used; a null tint falls back
                        // to the same primary content color as the button's contentColor.
                        iconTint ?: ColorTokens.primaryContent(MaterialTheme.colors)
                    } else {
                        // A disabled button always uses disabledContent and ignores iconTint.
                        ColorTokens.disabledContent(MaterialTheme.colors)
                    },
            )
        }
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.labelSpacing))
        // A long label stays on one line and ends in an ellipsis instead of wrapping and pushing
        // the layout taller.
        Text(
            text = text,
            color = ColorTokens.primaryContent(MaterialTheme.colors),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.caption,
        )
    }
}
