/*
 * Animates an account header, an equity view and a balance view in a MotionLayout between a
 * collapsed and an expanded arrangement, driven by the caller's progress value. Each content slot
 * is wrapped in a container tagged with a layout id, and the motion scene finds it by that same
 * string. When collapsed, only equity stays visible and centered, while account and balance sit
 * above the top edge at zero alpha. When expanded, account sits above equity and balance, which
 * share one row.
 */
package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ExperimentalMotionApi
import androidx.constraintlayout.compose.MotionLayout
import androidx.constraintlayout.compose.MotionScene
import androidx.constraintlayout.compose.Visibility
import androidx.constraintlayout.compose.layoutId

@OptIn(ExperimentalMotionApi::class)
@Composable
fun ToolbarAccountInfoView(
    modifier: Modifier = Modifier,
    progress: Float,
    accountView: @Composable () -> Unit,
    equityView: @Composable () -> Unit,
    balanceView: @Composable () -> Unit
) {
    MotionLayout(
        modifier = modifier.fillMaxWidth(),
        motionScene = rememberMotionScene(),
        progress = progress
    ) {
        Column(
            modifier = Modifier.layoutId("account"),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            accountView()
        }
        Box(modifier = Modifier.layoutId("equity")) {
            equityView()
        }
        Box(modifier = Modifier.layoutId("balance")) {
            balanceView()
        }
    }
}

@OptIn(ExperimentalMotionApi::class)
@Composable
fun rememberMotionScene(): MotionScene {
    return MotionScene {
        // These strings must match the layoutId tags in ToolbarAccountInfoView, or the wrapped
        // children get no constraints from this scene.
        val account = createRefFor("account")
        val equity = createRefFor("equity")
        val balance = createRefFor("balance")

        val collapsed = constraintSet {
            constrain(account) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // Negative top margins place account and balance above the parent's top edge, so
                // they slide down into view as progress rises.
                top.linkTo(parent.top, margin = -24.dp)
                alpha = 0f
            }
            constrain(equity) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top, margin = 8.dp)
                bottom.linkTo(parent.bottom)
            }
            constrain(balance) {
                top.linkTo(parent.top, margin = -48.dp)
                end.linkTo(parent.end)
                alpha = 0f
            }
        }

        val expanded = constraintSet {
            // SpreadInside pins equity to the start edge and balance to the end edge, leaving the
            // free space between them.
            createHorizontalChain(equity, balance, chainStyle = ChainStyle.SpreadInside)
            constrain(account) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top, margin = 16.dp)
                bottom.linkTo(equity.top)
                alpha = 1f
            }
            constrain(equity) {
                visibility = Visibility.Visible
                start.linkTo(parent.start)
                end.linkTo(balance.start)
                top.linkTo(account.bottom, margin = 28.dp)
                bottom.linkTo(parent.bottom, margin = 12.dp)
            }
            constrain(balance) {
                visibility = Visibility.Visible
                start.linkTo(equity.end)
                end.linkTo(parent.end)
                top.linkTo(account.bottom, margin = 28.dp)
                bottom.linkTo(parent.bottom, margin = 12.dp)
                alpha = 1f
            }
        }

        // Progress 0 gives the collapsed set and 1 gives the expanded one, with values in between
        // interpolated; at 0.5, account alpha is 0.5.
        defaultTransition(from = collapsed, to = expanded)
    }
}
