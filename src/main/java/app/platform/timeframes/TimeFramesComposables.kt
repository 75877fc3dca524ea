/*
 * Holds composable lambdas for a time frame list. The title and selected entries each render only
 * a horizontal spacer of the theme spacing, and Preview shows TimeFramesView with allTimeFrames
 * and FifteenMinute selected on the theme background.
 */
package app.platform.timeframes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.chart5.TimeFrame
import app.ui.style.AppTheme
import ui.spacer.SpacerType
import ui.spacer.spacerView

internal object TimeFramesComposables {
    val TimeFramesTitle: @Composable LazyItemScope.() -> Unit = {
        spacerView(
            type = SpacerType.Horizontal(AppTheme.dimensions.spacing)
        )
    }

    val SelectedTimeFrame: @Composable LazyItemScope.() -> Unit = {
        spacerView(
            type = SpacerType.Horizontal(AppTheme.dimensions.spacing)
        )
    }

    val Preview: @Composable () -> Unit = {
        Column(modifier = Modifier.background(MaterialTheme.colors.background)) {
            // The click handler does nothing, so selection in this preview stays on FifteenMinute.
            TimeFramesView(
                selectedTimeFrameType = TimeFrame.FifteenMinute,
                onTimeFrameClick = {},
                timeframes = allTimeFrames
            )
        }
    }
}
