package app.platform

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.r
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import app.resources2.DimenIds
import app.theme.AppTheme
import app.util2.AppConfig2
import app.util2.TooltipStyle

import d40.e_2

import ui.spacer.SpacerType
import ui.spacer.spacerView

import unnamed.textColor

@Composable
fun TooltipView(
    hint: String,
    isDark: Boolean = MaterialTheme.colors.isLight,
    content: @Composable (e_2) -> Unit
) {
    // Keeps the shown balloon so the close button can dismiss it
    var balloonWindow: e_2? by d40.g_2.b(null)
    d40.b_2.a(
        balloonBuilder = d40.g_2.a {
            // The light tooltip dimension applies only when isDark is false and the trial is off;
            // either condition switches to the dark one.
            X0(if (!isDark && !AppConfig2.isTrialEnabled()) DimenIds.tooltipLight else DimenIds.tooltipDark)
            Y0(b40.m_2.ELASTIC)
            n1(1.0f)
            c1(Integer.MIN_VALUE)
            val style = TooltipStyle
            Z0(style.paddingHorizontal)
            a1(style.paddingVertical)
            m1(style.marginHorizontal)
            i1(style.cornerRadius)
            V0(b40.b_2.ALIGN_ANCHOR)
            W0(style.arrowSize)
            U0(0.2f)
        },
        tooltip = {
            Row(modifier = Modifier.padding(AppTheme.dimensions.padding)) {
                // Weight 1 gives the hint all width left over, so long text wraps instead of
                // pushing the close button out.
                Text(
                    text = hint,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colors.textColor,
                    style = MaterialTheme.typography.c()
                )
                spacerView(type = SpacerType.Horizontal(AppTheme.dimensions.spacing))
                // Until the content callback has stored a window, the reference is null and a tap
                // does nothing.
                IconButton(
                    onClick = { balloonWindow?.dismiss() },
                    modifier = Modifier.r(AppTheme.dimensions.iconSize)
                ) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            }
        }
    ) { window ->
        balloonWindow = window
        // The window is stored before content runs, so a balloon shown from content can already be
        // closed.
        content(window)
    }
}
