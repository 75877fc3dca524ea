/*
 * Holds one shared composable lambda that shows a circular progress indicator inside an
 * animated-visibility scope.
 */
package app.deposit.stepped

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.ui.components.CircularProgressView

object SteppedDepositSingletons {

    val steppedDepositLambda: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        CircularProgressView()
    }
}
