/*
 * Shared no-op composable lambdas, each a single instance.
 */
package app.viewmodel

import androidx.compose.runtime.Composable

object ToolbarComposableSingletons {

  // Empty composable content slots.
  val lambda1: @Composable () -> Unit = {}

  val lambda2: @Composable () -> Unit = {}
}
