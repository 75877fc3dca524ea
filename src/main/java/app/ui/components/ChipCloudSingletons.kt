/*
 * Keeps two composable lambdas as object-level values, so each is built once and reused. The first
 * shows ChipCloudView with four fixed tags in the theme's onSurface and surface colors. The second
 * puts that same chip cloud on a Surface filled with the background color.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import app.theme.AppTheme
import androidx.compose.material.Surface
import kotlinx.collections.immutable.persistentListOf

object ChipCloudSingletons {
    val chipCloudLambda1: @Composable () -> Unit =
        {
            ChipCloudView(
                tags =
                    persistentListOf(
                        "Active",
                        "Trading idea",
                        "EURUSD",
                        "+2",
                    ),
                textColor = AppTheme.colors().onSurface,
                backgroundColor = AppTheme.colors().surface,
            )
        }

    val chipCloudLambda2: @Composable () -> Unit =
        {
            Surface(
                color = AppTheme.colors().background,
            ) {
                chipCloudLambda1()
            }
        }
}
