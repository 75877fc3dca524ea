/*
 * Draws the fixed-height control bar above a chart: a symbol picker, a timeframe strip that takes
 * the remaining width, an optional drawing-tools toggle and a settings button, left to right. The
 * bar holds no state of its own. The caller passes in the current symbol, timeframe and flags and
 * gets every tap back through a callback, then recomposes the bar with new values. The public
 * function sets sizes, backgrounds and most click handling. The private composables mostly just
 * render content; only Symbol attaches its own click handler.
 */
package app.chart.drawings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.chart5.TimeFrame
import app.platform.timeframes.TimeFramesView
import app.resources.R
import app.theme.AppTheme
import app.theme.chartBarIconTint
import app.theme.chartBarItemBackground
import app.theme.chartBarItemSelectedBackground
import kotlinx.collections.immutable.ImmutableList
import ui.spacer.SpacerType
import ui.spacer.spacerView
import uikit.utils.clickableNoRipple

@Composable
fun ChartModificationBar(
    modifier: Modifier = Modifier,
    selectedSymbol: String,
    timeFrameType: TimeFrame,
    timeframes: ImmutableList<TimeFrame>,
    hideDrawingTools: Boolean,
    drawingToolsActive: Boolean,
    onTimeframeClick: (TimeFrame) -> Unit,
    onSettingsClick: () -> Unit,
    onSelectSymbolClick: () -> Unit,
    onDrawingsClick: () -> Unit,
) {
    // The row is 36dp high and every child uses fillMaxHeight, so the two 36dp-wide buttons come
    // out square.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(36.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Padding comes before width here, so 96dp is the inner content width. The box's full
        // width is 96dp plus the small padding on each side.
        Symbol(
            modifier = Modifier
                .fillMaxHeight()
                .background(MaterialTheme.colors.chartBarItemBackground, RoundedCornerShape(4.dp))
                .padding(AppTheme.dimensions.small)
                .width(96.dp),
            text = selectedSymbol,
            onClick = onSelectSymbolClick
        )

        spacerView(type = SpacerType.Horizontal(AppTheme.dimensions.spacing))

        // With weight(1f), the strip gets whatever width is left after the symbol, buttons and
        // spacers are measured. Only vertical padding is added here.
        TimeFramesView(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
                .background(MaterialTheme.colors.chartBarItemBackground, RoundedCornerShape(4.dp))
                .padding(vertical = AppTheme.dimensions.small),
            selectedTimeFrameType = timeFrameType,
            onTimeFrameClick = onTimeframeClick,
            timeframes = timeframes
        )

        spacerView(type = SpacerType.Horizontal(AppTheme.dimensions.spacing))

        // When the tools are hidden, the button and its trailing spacer are both skipped. Settings
        // then sits one spacing after the timeframe strip.
        if (!hideDrawingTools) {
            // While drawing tools are active the button is not clickable
            DrawingTools(
                modifier = if (drawingToolsActive) Modifier else Modifier.clickableNoRipple(
                    onClick = onDrawingsClick,
                ),
                selected = drawingToolsActive
            )
            spacerView(type = SpacerType.Horizontal(AppTheme.dimensions.spacing))
        }

        // clickableNoRipple comes before the 6dp padding, so the whole 36dp box responds to taps.
        // Inside, 24dp of space is left for the 20dp icon.
        Settings(
            modifier = Modifier
                .fillMaxHeight()
                .width(36.dp)
                .background(MaterialTheme.colors.chartBarItemBackground, RoundedCornerShape(4.dp))
                .clickableNoRipple(onClick = onSettingsClick)
                .padding(6.dp)
        )
    }
}

/**
 * Adds the click to the caller's modifier, so the whole padded box opens symbol selection.
 */
@Composable
private fun Symbol(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier.clickableNoRipple {
            onClick()
        },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With weight(1f), the text takes all width not used by the arrow, which keeps the arrow
        // pinned to the end.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.body2
        )
        Image(
            painter = painterResource(R.drawable.ic_arrow_down),
            contentDescription = "arrow down",
            modifier = Modifier.size(AppTheme.dimensions.iconSmall)
        )
    }
}

/**
 * The selected flag switches both the background and the icon tint. Clicks come only from the
 * caller's modifier, which is applied first and so covers the full 36dp box.
 */
@Composable
private fun DrawingTools(modifier: Modifier = Modifier, selected: Boolean) {
    val backgroundColor = if (selected) {
        MaterialTheme.colors.chartBarItemSelectedBackground
    } else {
        MaterialTheme.colors.chartBarItemBackground
    }
    Box(
        modifier = modifier
            .fillMaxHeight()
            .width(36.dp)
            .background(backgroundColor, RoundedCornerShape(4.dp))
            .padding(AppTheme.dimensions.small),
        contentAlignment = Alignment.Center
    ) {
        val tint = if (selected) {
            MaterialTheme.colors.primary
        } else {
            MaterialTheme.colors.chartBarIconTint
        }
        Icon(
            painter = painterResource(R.drawable.ic_drawings),
            contentDescription = "Drawables",
            modifier = Modifier.size(20.dp),
            tint = tint
        )
    }
}

/**
 * Renders only a centered icon in fixed white whatever the theme. Size, background and click all
 * come from the caller.
 */
@Composable
private fun Settings(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Icon(
            painter = painterResource(R.drawable.ic_chart_settings),
            contentDescription = "Chart settings",
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )
    }
}
