/*
 * Holds two fixed composable lambdas that show CircularProgressView layered over text. lambda2
 * draws a 200 dp Surface in the theme's surface color and fills it with lambda1. lambda1 splits a
 * column into two equally weighted boxes: the upper box has text with the progress view on top,
 * and the lower box has text alone for comparison.
 */
package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import unnamed.textPrimary

internal object CircularProgressViewSingletons {
    val lambda1: @Composable () -> Unit = @Composable {
        Column {
            Box(
                Modifier.weight(1f)
            ) {
                Text(
                    "Content under progress indicator",
                    color = MaterialTheme.colors.textPrimary,
                    textAlign = TextAlign.Center
                )
                // It comes after the Text inside the Box, so it is drawn on top of that text.
                CircularProgressView()
            }
            Box(
                Modifier.weight(1f)
            ) {
                Text(
                    "Content without progress indicator over",
                    color = MaterialTheme.colors.textPrimary,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    val lambda2: @Composable () -> Unit = @Composable {
        val color = MaterialTheme.colors.surface
        Surface(
            modifier = Modifier.size(200.dp),
            color = color,
            content = lambda1
        )
    }
}
