/*
 * Holds two shared composable lambdas: an empty one, and a swatch in the theme's primary color.
 */
package showcase.views

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

internal object ColorViewSingletons {
    val lambda1: @Composable (() -> Unit) = {}
    val lambda2: @Composable (() -> Unit) = {
        ShowcaseColorView(MaterialTheme.colors.primary)
    }
}
