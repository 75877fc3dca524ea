/*
 * Builds the deposit screen body: a scrolling column with a surface that has rounded bottom
 * corners, followed by a full-width main button. The surface holds a title, the deposit steps, the
 * banking details and a collapsible notifications panel. The column's scroll modifier, the panel's
 * position callback and the panel's click handler all read the same ScrollState. On each layout
 * pass the panel's offset within the scrolled content is recorded, and expanding the panel later
 * animates to that offset. The button's bottom padding adds the scaffold's bottom inset to the
 * content padding.
 */
package app.payments.deposit2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.stringResource
import com.lanrevex.model.deposits.DetailsFields
import app.ui.components.ButtonView
import app.ui.components.ExpandableNotificationView
import app.ui.components.SizeVariant
import banking.details.BankingDetailsView
import banking.details.DepositStepsView
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import resources.R
import ui.spacer.SpacerType
import ui.spacer.SpacerView
import theme.AppTheme

/**
 * The scroll coroutine runs in scope, so scope should be tied to this composition; the caller
 * passes one from rememberCoroutineScope. Steps, fields and notifications are passed to their
 * views unchanged, with fields still possibly null. onMainButton runs only from the button's
 * click.
 */
@Composable
internal fun DepositContent(
    paddingValues: PaddingValues,
    onMainButton: () -> Unit,
    steps: ImmutableList<Pair<Int, String>>,
    fields: DetailsFields?,
    notifications: ImmutableList<Pair<Int, String>>,
    scope: CoroutineScope
) {
    // The ScrollState starts at offset 0 and is never replaced, so every reader goes through the
    // same instance via .value.
    val scrollState = remember { mutableStateOf(ScrollState(0)) }
    // The panel starts expanded, and the value is kept only while this composable stays in
    // composition.
    val isExpandedState = remember { mutableStateOf(true)}
    // Vertical position of the notification view, used as the scroll target.
    val notificationsOffset = remember { mutableStateOf(0) }

    // Main Column for vertical scrolling and content arrangement.
    Column(
        modifier = Modifier
            .verticalScroll(scrollState.value), // Allows content to scroll.
        verticalArrangement = Arrangement.Top, // Content starts from the top.
        horizontalAlignment = Alignment.Start // Content starts from the start.
    ) {
        // Surface displays deposit steps, details and notifications.
        Surface(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(
                        bottomEnd = AppTheme.dimensions.cornerRadius,
                        bottomStart = AppTheme.dimensions.cornerRadius
                    )
                ),
        ) {
            // The padding applies to the title and every section, and the spacers below it
            // separate them.
            Column(modifier = Modifier.padding(AppTheme.dimensions.contentPadding)) {
                Text(
                    text = stringResource(R.string.deposit_steps_title),
                    style = MaterialTheme.typography.h6,
                )
                // The gap under the title is contentPadding, while the gaps between sections are
                // sectionSpacing.
                SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.contentPadding))

                DepositStepsView(steps = steps)

                SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.sectionSpacing))

                BankingDetailsView(details = fields)

                SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.sectionSpacing))

                // View for showing notifications.
                ExpandableNotificationView(
                    modifier = Modifier
                        .onGloballyPositioned {
                            // positionInRoot gives the on-screen y, which already has the current
                            // scroll subtracted, so the scroll is added back. Example: the panel
                            // drawn at root y 900 after 300 px of scroll gives 1200, which stays
                            // the same however far the user scrolls, as long as the column itself
                            // does not move.
                            notificationsOffset.value =
                                it.positionInRoot().y.toInt() + scrollState.value.value
                        },
                    title = stringResource(R.string.deposit_notifications_title),
                    icon = R.drawable.ic_notifications,
                    expanded = isExpandedState.value,
                    onClick = {
                        isExpandedState.value = !isExpandedState.value
                        // Scrolls to the notifications once they are expanded.
                        if (isExpandedState.value) {
                            // The coroutine outlives this click but is cancelled with the caller's
                            // scope when the screen leaves composition.
                            scope.launch {
                                // The wait lets the expand animation finish, so the scroll range
                                // already includes the expanded notifications before the scroll
                                // starts.
                                delay(AppTheme.animations.durationMillis)
                                // The target is the view's root y plus the scroll at that time. A target past
                                // the end of the scroll range stops at the end.
                                scrollState.value.animateScrollTo(notificationsOffset.value)
                            }
                        }
                    },
                    notifications = notifications,
                    enterDuration = AppTheme.animations.enterDuration,
                    exitDuration = AppTheme.animations.exitDuration
                )
            }
        }

        // Main action button.
        ButtonView(
            modifier = Modifier
                .padding(horizontal = AppTheme.dimensions.contentPadding)
                .padding(
                    top = AppTheme.dimensions.sectionSpacing,
                    bottom = AppTheme.dimensions.contentPadding + paddingValues.calculateBottomPadding()
                )
                .fillMaxWidth(),
            text = stringResource(R.string.deposit_main_button),
            size = SizeVariant.XXLargeVariant,
            onClick = { onMainButton() }
        )

    }


}
