/*
 * Wraps caller content in a Balloon tooltip that shows a hint text next to a close button. The
 * builder sets the tooltip's colour, size, padding, corners and arrow from the theme, `AppConfig2`
 * and `TooltipStyle`. The content lambda receives the balloon window, so the caller decides when
 * and where to show it. The same window is kept in remembered state, and the close button reads
 * that state to dismiss the tooltip.
 */
package app.platform

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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

import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.BalloonWindow
import com.skydoves.balloon.compose.rememberBalloonBuilder
import com.skydoves.balloon.compose.rememberBalloonWindow

import ui.spacer.SpacerType
import ui.spacer.spacerView

import unnamed.textPrimary

@Composable
fun TooltipView(
    hint: String,
    isDark: Boolean = !MaterialTheme.colors.isLight,
    content: @Composable (BalloonWindow) -> Unit
) {
    // Keeps the shown balloon so the close button can dismiss it
    var balloonWindow: BalloonWindow? by rememberBalloonWindow(null)
    Balloon(
        builder = rememberBalloonBuilder {
            // The light background is used only when the theme is light and
            // `AppConfig2.isTrialEnabled()` is false. A light theme with the trial enabled gets
            // the dark background, and so does any dark theme.
            setBackgroundColorResource(if (!isDark && !AppConfig2.isTrialEnabled()) DimenIds.tooltipLight else DimenIds.tooltipDark)
            setBalloonAnimation(BalloonAnimation.ELASTIC)
            // A ratio of 1.0 makes the balloon as wide as the screen allows.
            setWidthRatio(1.0f)
            setHeight(Integer.MIN_VALUE)
            val style = TooltipStyle
            setPaddingHorizontal(style.paddingHorizontal)
            setPaddingVertical(style.paddingVertical)
            setMarginHorizontal(style.marginHorizontal)
            setCornerRadius(style.cornerRadius)
            setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            setArrowSize(style.arrowSize)
            setArrowPosition(0.2f)
        },
        balloonContent = {
            Row(modifier = Modifier.padding(AppTheme.dimensions.padding)) {
                // Weight 1 gives the hint all the row width left after the spacer and the close
                // button, so a long hint wraps instead of pushing the button out of the row.
                Text(
                    text = hint,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colors.textPrimary,
                    style = MaterialTheme.typography.caption
                )
                spacerView(type = SpacerType.Horizontal(AppTheme.dimensions.spacing))
                IconButton(
                    onClick = { balloonWindow?.dismiss() },
                    modifier = Modifier.size(AppTheme.dimensions.iconSize)
                ) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            }
        }
    ) { window ->
        balloonWindow = window
        // The caller receives the same window stored just above, so a balloon it shows can later
        // be dismissed by the close button.
        content(window)
    }
}
