/*
 * Draws a row of equal-width progress bars, one per step, with an optional title above it. Bars at
 * or before currentStep animate to full, and the rest animate to empty. StepperView loops over the
 * step indices and hands each bar to StepperItem, which only turns a completed flag into an
 * animated progress value from 0 to 1. A tap reports the bar's index to onStepClick and does
 * nothing when that callback is null.
 */
package app.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import ui.spacer.SpacerType
import ui.spacer.spacerView

@Composable
fun StepperItem(
    modifier: Modifier = Modifier,
    completed: Boolean = false,
) {
    // The animated value moves toward 1 or 0 whenever completed changes, so a bar fills or drains
    // smoothly instead of jumping.
    val progress =
        animateFloatAsState(
            targetValue = if (completed) 1f else 0f,
            label = "stepper_progress_animation",
        )
    linearProgressIndicatorView(
        modifier = modifier
            .fillMaxWidth()
            .height(AppTheme.dimensions.progressHeight),
        progress = progress.value,
        color = MaterialTheme.colors.primary,
        trackColor = ColorTokens.track(MaterialTheme.colors),
    )
}

@Composable
fun StepperView(
    modifier: Modifier = Modifier,
    title: String? = null,
    currentStep: Int,
    stepCount: Int,
    onStepClick: ((Int) -> Unit)? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // When the title is null only the text is skipped; the spacer below still renders, so the
        // bars keep their top offset.
        if (title != null) {
            Text(
                text = title,
                style = MaterialTheme.typography.body1,
                color = MaterialTheme.colors.onSurface,
            )
        }
        spacerView(SpacerType.Vertical(AppTheme.dimensions.spacingMedium))

        // Each bar has weight 1f, so the width left after the spacers is split evenly. With
        // currentStep 1 and stepCount 4, bars 0 and 1 are full and bars 2 and 3 are empty. A
        // currentStep of -1 fills none, and any value of stepCount - 1 or more fills all.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Steps up to and including the current one are shown as completed
            (0 until stepCount).forEach { index ->
                StepperItem(
                    modifier =
                        Modifier
                            .weight(1f)
                            .clickable(onClick = { onStepClick?.invoke(index) }),
                    completed = index <= currentStep,
                )
                // Spacers go only between bars: with stepCount 3, indices 0 and 1 get one and
                // index 2 does not. A stepCount of 0 or less gives an empty range and no bars.
                if (index < stepCount - 1) {
                    spacerView(SpacerType.Horizontal(AppTheme.dimensions.spacingMedium))
                }
            }
        }
    }
}
