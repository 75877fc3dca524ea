/*
 * Renders a horizontal row of chart timeframe chips and defines a full list and a shorter common
 * list of timeframes to pass in. Each chip shows a short code. The selected chip gets an accent
 * rounded background and no click handler. The other chips report the tapped timeframe to the
 * caller, which must update selectedTimeFrameType itself for the highlight to move.
 */
package app.platform.timeframes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chart5.TimeFrame
import app.ui.style.AppTheme
import app.theme.Text
import app.theme.accent
import app.theme.onAccent
import unnamed.textSecondary
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import uikit.utils.clickableNoRipple

/**
 * Ordered from shortest to longest; the row shows chips in the order of whichever list is passed.
 */
val allTimeFrames: ImmutableList<TimeFrame> = persistentListOf(
    TimeFrame.OneMinute,
    TimeFrame.FiveMinute,
    TimeFrame.FifteenMinute,
    TimeFrame.ThirtyMinute,
    TimeFrame.Hourly,
    TimeFrame.FourHour,
    TimeFrame.Daily,
)

@Composable
fun TimeFramesView(
    modifier: Modifier = Modifier,
    selectedTimeFrameType: TimeFrame,
    onTimeFrameClick: (TimeFrame) -> Unit,
    timeframes: ImmutableList<TimeFrame>
) {
    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(app.theme.AppTheme.dimensions.screenPadding)
    ) {
        // Empty edge items, so the arrangement spacing also pads both ends of the row.
        item { }

        // A chip is highlighted when it equals selectedTimeFrameType, so no chip is highlighted if
        // the selected value is not in the list.
        items(timeframes) { tf ->
            Box(
                modifier = Modifier
                    .width(36.dp)
                    .then(
                        if (selectedTimeFrameType == tf) {
                            // The selected chip gets only the background and not the click
                            // modifier, so tapping it again does nothing.
                            Modifier.background(
                                color = AppTheme.colors.accent,
                                shape = RoundedCornerShape(8.dp)
                            )
                        } else {
                            Modifier.clickableNoRipple { onTimeFrameClick(tf) }
                        }
                    )
                    .padding(vertical = app.theme.AppTheme.dimensions.screenPadding),
                contentAlignment = Alignment.Center
            ) {
                // The text colour uses the same selection test as the background, so selected text
                // is drawn in onAccent over the accent fill.
                Text(
                    text = tf.timeFrameLabel(),
                    color = if (selectedTimeFrameType == tf) AppTheme.colors.onAccent else
                        AppTheme.colors.textSecondary,
                    style = AppTheme.typography.label,
                )
            }
        }

        item { }
    }
}

/**
 * Without an else branch this when must list every TimeFrame value, so adding a value means adding
 * a label here. The letter gives the unit and the number gives the count, so FourHour becomes H4.
 */
private fun TimeFrame.timeFrameLabel(): String {
    return when(this){
        TimeFrame.Daily -> "D1"
        TimeFrame.Hourly -> "H1"
        TimeFrame.FourHour -> "H4"
        TimeFrame.OneMinute -> "M1"
        TimeFrame.FifteenMinute -> "M15"
        TimeFrame.ThirtyMinute -> "M30"
        TimeFrame.FiveMinute -> "M5"
    }
}

/**
 * Holds the same values as allTimeFrames without FourHour and Daily, so the longest frame shown is
 * Hourly.
 */
val commonTimeFrames: ImmutableList<TimeFrame> = persistentListOf(
    TimeFrame.OneMinute,
    TimeFrame.FiveMinute,
    TimeFrame.FifteenMinute,
    TimeFrame.ThirtyMinute,
    TimeFrame.Hourly
)
