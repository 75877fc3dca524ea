/*
 * Draws a two-option sell/buy toggle as three layers stacked in a fixed-height Box: a full-size
 * track, a raised surface that slides between halves, and a row of two clickable label columns.
 * The passed OrderSide drives four animations: two width fractions that place the raised surface
 * and two caption colors. The component keeps no selection of its own, so taps only report a side
 * through onStateChanged and nothing moves until the caller passes that side back as state. The
 * preview closes this loop with local remembered state.
 */
package app.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import uikit.R
import uikit.utils.InteractionFlow
import unnamed.ColorTokens

@Composable
fun BuySellToggle(
    modifier: Modifier = Modifier,
    state: OrderSide,
    onStateChanged: (OrderSide) -> Unit,
    buyText: String = "",
    sellText: String = "",
) {
    // The spacer's fraction of the Row width decides where the raised surface starts: 0.5 pushes
    // it onto the right half under the BUY column, and 0 leaves it on the left half under SELL.
    val leftSpacerWidth by animateFloatAsState(
        targetValue = if (state == OrderSide.BUY) 0.5f else 0f,
        animationSpec = tween(
            durationMillis = 300,
            easing = CubicBezierEasing(0.4f, 0.0f, 0.2f, 1.0f)
        ),
        label = "leftSpacerWidth"
    )

    // The Row measures the Spacer first, so this fraction applies to the width left after it, not
    // to the full width. With a 360dp Row, BUY gives a 180dp spacer and 1f of the remaining 180dp,
    // while SELL gives no spacer and 0.5 of 360dp. Both rest at 180dp, and the width can differ
    // from half only mid-animation.
    val topSurfaceWidth by animateFloatAsState(
        targetValue = if (state == OrderSide.BUY) 1f else 0.5f, // Sell: 50%, Buy: 100%
        animationSpec = tween(
            durationMillis = 300,
            easing = CubicBezierEasing(0.4f, 0.0f, 0.2f, 1.0f)
        ),
        label = "topSurfaceWidth"
    )

    // Takes the error color when SELL is selected and primary text otherwise. At 195ms it settles
    // before the 300ms slide ends.
    val sellPriceColor by animateColorAsState(
        targetValue = if (state == OrderSide.BUY) {
            ColorTokens.textPrimary(MaterialTheme.colors)
        } else {
            MaterialTheme.colors.error
        },
        animationSpec = tween(
            durationMillis = 195,
            easing = CubicBezierEasing(0.5f, 0.35f, 0.15f, 1.0f)
        ),
        label = "sellPriceColor"
    )

    // Mirrors the sell color with the buy accent, so only the caption of the selected side is
    // tinted.
    val buyPriceColor by animateColorAsState(
        targetValue = if (state == OrderSide.SELL) {
            ColorTokens.textPrimary(MaterialTheme.colors)
        } else {
            ColorTokens.buyAccent(MaterialTheme.colors)
        },
        animationSpec = tween(
            durationMillis = 195,
            easing = CubicBezierEasing(0.5f, 0.35f, 0.15f, 1.0f)
        ),
        label = "buyPriceColor"
    )

    // Box draws its children in declaration order. The track is painted first, the raised surface
    // over it, and the label row last, on top, where it takes the taps.
    Box(
        modifier = modifier
            .height(56.dp)
            .fillMaxWidth()
    ) {
        // Track background
        Surface(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            color = MaterialTheme.colors.background,
            contentColor = ColorTokens.textPrimary(MaterialTheme.colors)
        ) {}

        // Sliding selection surface: the spacer shifts it right when BUY is selected
        Row {
            Spacer(modifier = Modifier.fillMaxWidth(leftSpacerWidth))
            Surface(
                color = MaterialTheme.colors.surface,
                elevation = AppTheme.elevations.raised,
                shape = RoundedCornerShape(AppTheme.dimens.cornerRadius),
                modifier = Modifier
                    .fillMaxWidth(topSurfaceWidth)
                    .fillMaxHeight()
                    .padding(AppTheme.dimens.innerPadding)
            ) {}
        }

        // Both columns use weight 1f, so each gets exactly half the row and lines up with the
        // half-width raised surface at rest.
        Row {
            // Padding comes before clickable, so the padded margin lies outside the tap area. With
            // indication null no ripple is drawn, leaving the sliding surface as the only
            // feedback. remember keeps one InteractionFlow per column across recompositions. A tap
            // on the side that is already selected still calls onStateChanged with that same side.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        horizontal = AppTheme.dimens.horizontalPadding,
                        vertical = AppTheme.dimens.verticalPadding
                    )
                    .clickable(
                        interactionSource = remember<MutableInteractionSource> { InteractionFlow() },
                        indication = null
                    ) { onStateChanged(OrderSide.SELL) },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.sell),
                    style = MaterialTheme.typography.body1,
                    color = ColorTokens.textPrimary(MaterialTheme.colors)
                )
                Text(
                    text = sellText,
                    style = MaterialTheme.typography.caption,
                    color = sellPriceColor
                )
            }

            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        horizontal = AppTheme.dimens.horizontalPadding,
                        vertical = AppTheme.dimens.verticalPadding
                    )
                    .clickable(
                        interactionSource = remember<MutableInteractionSource> { InteractionFlow() },
                        indication = null
                    ) { onStateChanged(OrderSide.BUY) },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.buy),
                    style = MaterialTheme.typography.body1,
                    color = ColorTokens.textPrimary(MaterialTheme.colors)
                )
                Text(
                    text = buyText,
                    style = MaterialTheme.typography.caption,
                    color = buyPriceColor
                )
            }
        }
    }
}

@Preview
@Composable
fun PreviewBuySellToggle() {
    // Starts on SELL, and the callback below writes each tapped side back here, which makes the
    // toggle animate in the preview.
    var selectedState by remember { mutableStateOf(OrderSide.SELL) }

    AppTheme {
        Box(
            modifier = Modifier
                .width(360.dp)
                .background(MaterialTheme.colors.surface),
        ) {
            // Both captions get the same sample value, so the only difference between them is the
            // animated color.
            BuySellToggle(
                state = selectedState,
                onStateChanged = { selectedState = it },
                buyText = "1.12345",
                sellText = "1.12345"
            )
        }
    }

}
