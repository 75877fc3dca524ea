package ui.call.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.m_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import m0.g_2
import m2.f_2
import app.theme.q1_2
import app.theme.t_2
import app.theme.y1_2
import theme.outlinedButtonBackground
import theme.outlinedButtonContent

@Composable
fun ActionButtonView(
    modifier: Modifier = r_2.r(Modifier, 64.dp),
    @DrawableRes iconRes: Int,
    style: ButtonStyle = ButtonStyle.Outlined,
    text: String? = null,
    onClick: () -> Unit
) {
    t_2.a(
        onClick = onClick,
        modifier = modifier,
        elevation = null,
        shape = g_2.h(),
        contentPadding = m_2.a(0.dp),
        colors = when (style) {
            is ButtonStyle.Primary -> {
                q0.r_2.a(
                    backgroundColor = y1_2.a().d(),
                    contentColor = y1_2.a().f()
                )
            }
            is ButtonStyle.Outlined -> {
                q0.r_2.a(
                    backgroundColor = y1_2.a().outlinedButtonBackground,
                    contentColor = y1_2.a().outlinedButtonContent
                )
            }
        },
        content = {
            q1_2.a(
                painter = f_2.d(iconRes),
                contentDescription = text,
                modifier = r_2.r(Modifier, iconSize)
            )
        }
    )
}

/**
 * Shared icon size; 32 dp is half the 64 dp in the default modifier.
 */
private val iconSize = 32.dp
