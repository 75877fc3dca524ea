package app.ui.components

import androidx.compose.runtime.Composable

/* Empty composable lambdas used by BuySellToggle */
internal object ComposableSingletons {
    /**
     * Both lambdas draw nothing; passing one leaves a composable slot empty.
     */
    val buySellToggleLambda1: @Composable () -> Unit = { }
    val buySellToggleLambda2: @Composable () -> Unit = { }
}
