/*
 * Draws a circular, icon-only button whose colors come from the given ButtonStyle: Primary uses
 * the theme's error and onError pair, and Outlined uses the outlined button pair. The icon is 32dp
 * inside a 64dp default circle, and text serves only as the icon's content description.
 */
package ui.call.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import theme.outlinedButtonBackground
import theme.outlinedButtonContent

@Composable
fun ActionButtonView(
    modifier: Modifier = Modifier.size(64.dp),
    @DrawableRes iconRes: Int,
    style: ButtonStyle = ButtonStyle.Outlined,
    text: String? = null,
    onClick: () -> Unit
) {
    // Null elevation removes the shadow, and zero content padding stops the default button padding
    // from taking room away from the icon.
    Button(
        onClick = onClick,
        modifier = modifier,
        elevation = null,
        shape = CircleShape,
        contentPadding = PaddingValues(0.dp),
        colors = when (style) {
            is ButtonStyle.Primary -> {
                // The when covers both sealed subclasses, so a new ButtonStyle needs a branch
                // here.
                ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.error,
                    contentColor = MaterialTheme.colors.onError
                )
            }
            is ButtonStyle.Outlined -> {
                ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.outlinedButtonBackground,
                    contentColor = MaterialTheme.colors.outlinedButtonContent
                )
            }
        },
        content = {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = text,
                modifier = Modifier.size(iconSize)
            )
        }
    )
}

/**
 * Fixed icon size that stays the same whatever modifier is passed for the button.
 */
private val iconSize = 32.dp
