/*
 * Renders three linearProgressIndicatorView samples stacked in a start-aligned column, all at 0.3
 * progress. They differ only in height, track color and top spacing.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

object LinearProgressIndicatorComposables {

    val linearProgressIndicatorContent: @Composable () -> Unit = {
        Column(
            horizontalAlignment = Alignment.Start,
        ) {

            // Because height(24.dp) comes before fillMaxHeight, fillMaxHeight can only fill those
            // 24 dp. Each row therefore gets a 24 dp slot.
            linearProgressIndicatorView(
                modifier = Modifier
                    .height(24.dp)
                    .fillMaxHeight(),
                progress = 0.3f,
                height = 2.dp,
            )

            // Omits height and trackColor, so the view's own defaults apply. The 10 dp top padding
            // separates it from the first row.
            linearProgressIndicatorView(
                modifier = Modifier
                    .padding(
                        top = 10.dp,
                    )
                    .height(24.dp)
                    .fillMaxHeight(),
                progress = 0.3f,
            )

            // Uses the same spacing as the second row, but with a 1 dp height and the theme's
            // progressTrack color as trackColor.
            linearProgressIndicatorView(
                modifier = Modifier
                    .padding(
                        top = 10.dp,
                    )
                    .height(24.dp)
                    .fillMaxHeight(),
                progress = 0.3f,
                height = 1.dp,
                trackColor = AppTheme.colors.progressTrack,
            )
        }
    }
}
