/*
 * Defines reusable composable lambdas: two icons, each drawn from a StringIds resource and tinted
 * from AppTheme colors, and a circular progress view. The icons pass a null content description,
 * so accessibility services treat them as decorative.
 */
package crypto.step.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources2.StringIds
import app.theme.AppTheme
import app.ui.components.CircularProgressView
import unnamed.topBarIconTint
import unnamed.trailingIconTint

internal object CryptoStepComposables {
    val topBarIconLambda: @Composable () -> Unit = {
        Icon(
            painterResource(StringIds.topBarIcon),
            null,
            tint = AppTheme.colors.topBarIconTint
        )
    }
    val trailingIconLambda: @Composable () -> Unit = {
        Icon(
            painterResource(StringIds.trailingIcon),
            null,
            tint = AppTheme.colors.trailingIconTint
        )
    }
    /**
     * The AnimatedVisibilityScope receiver lets this lambda be passed directly as
     * AnimatedVisibility content.
     */
    val animatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircularProgressView()
    }
}
