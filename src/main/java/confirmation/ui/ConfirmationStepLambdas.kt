/*
 * Holds two composable lambdas on one shared companion instance: a circular progress view for an
 * animated-visibility slot and a deposit icon tinted onPrimary. Call sites read them from that
 * instance, so every recomposition passes the same lambda objects.
 */
package confirmation.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources2.Res
import app.ui.components.CircularProgressView

class ConfirmationStepLambdas {

    val animatedVisibilityContent: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        CircularProgressView()
    }

    val iconContent: @Composable () -> Unit = {
        Icon(
            painter            = painterResource(Res.drawable.depositButtonIcon),
            contentDescription = null,
            tint               = MaterialTheme.colors.onPrimary
        )
    }

    companion object {
        val instance = ConfirmationStepLambdas()
    }
}
