/*
 * Keeps composable lambdas as fields of one object, so each is a single shared instance. One draws
 * a pending-line price bar on the theme background, and two draw edit and close icons tinted with
 * the theme's primary color.
 */
package app.chart.drawings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.resources2.StringIds

internal object PendingLinePriceBarSingletons {
    /**
     * Both click callbacks are empty, so edit and cancel clicks are ignored here.
     */
    val priceBarLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier.background(MaterialTheme.colors.background),
        ) {
            // A Double keeps no trailing zeros, so this is just 1.005; digits carries the
            // digit count on its own.
            pendingLinePriceBar(
                value = 1.00500,
                digits = 5,
                onEditClick = {},
                onCancelClick = { },
            )
        }
    }

    /**
     * The second positional argument is the contentDescription that accessibility services read
     * out.
     */
    val editIconLambda: @Composable () -> Unit = {
        Icon(
            painterResource(StringIds.editIcon),
            "edit icon",
            tint = MaterialTheme.colors.primary,
        )
    }

    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            painterResource(StringIds.closeIcon),
            "close icon",
            tint = MaterialTheme.colors.primary,
        )
    }
}
