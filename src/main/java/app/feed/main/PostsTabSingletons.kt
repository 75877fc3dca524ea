/*
 * Holds a shared composable lambda that draws nothing, for use as empty content.
 */
package app.feed.main

import androidx.compose.runtime.Composable

internal object PostsTabSingletons {
    val emptyContent: @Composable () -> Unit = { -> }
}
