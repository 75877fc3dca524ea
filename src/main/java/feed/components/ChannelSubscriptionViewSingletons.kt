package feed.components

import androidx.compose.runtime.Composable

/**
 * A cache of the generated instances of the lambdas below. This will help
 * avoid recomposition by offering up a stable, singleton instance.
 *
 * @suppress
 */
internal object ChannelSubscriptionViewSingletons {
  /**
   * Draws nothing; one shared instance keeps the reference identical across recompositions.
   */
  val lambda1: @Composable () -> Unit = {}
}
