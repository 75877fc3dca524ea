/*
 * Shows deposit notifications as a modal dialog over a screen, and as a card that can list them
 * with a title, a collapse toggle and an action button. NotificationHost asks its delegate once to
 * show notifications, then watches the delegate's isVisible state and, while it is true, shows
 * NotificationDialog over its content. NotificationDialog wraps NotificationView in a Dialog,
 * passes isDismissible = false so the list is always shown, and sends both its own dismiss request
 * and the button tap to the host's onDismiss. NotificationView draws each notification through
 * NotificationItemView, whose optional extra text opens and closes with OverlineButtonView.
 */
package payments.notifications.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import com.lanrevex.model.DepositNotification
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import app.ui.components.RotatingChevronIcon
import app.ui.components.ExpandableContentView
import app.ui.components.NotificationContainerView
import app.payments.icons.FinancialIconMapper
import kotlinx.collections.immutable.ImmutableList
import uikit.utils.clickableNoRipple
import kotlinx.collections.immutable.toImmutableList
import app.deposit6.NotificationDelegate
import resources.R
import ui.spacer.spacerView
import ui.spacer.SpacerType
import theme.AppTheme
import unnamed.iconTint

@Composable
internal fun NotificationDialog(
    @StringRes titleResId: Int?,
    @DrawableRes titleIconResId: Int?,
    @StringRes buttonTextResId: Int?,
    notifications: ImmutableList<DepositNotification>,
    onDismiss: () -> Unit,
) {
    // Dialog calls onDismissRequest on a back press or a tap outside, so these reach the
    // delegate's hideIfEmpty just as a tap on the button does.
    Dialog(onDismissRequest = onDismiss) {
        NotificationView(
            notifications = notifications,
            titleIconResId = titleIconResId,
            titleResId = titleResId,
            isDismissible = false,
            buttonTextResId = buttonTextResId,
            onClick = onDismiss,
        )
    }
}

@Composable
fun NotificationHost(
    modifier: Modifier = Modifier,
    notificationController: NotificationDelegate,
    content: @Composable BoxScope.() -> Unit,
) {
    // The Unit key makes this run once each time the host enters composition, not again when it
    // recomposes.
    LaunchedEffect(Unit) {
        notificationController.showNotificationOnce()
    }

    // collectAsState with no initial value works only on a StateFlow, so the dialog starts from
    // the flow's current value.
    val visible by notificationController.isVisible.collectAsState()

    Box(modifier = modifier) {
        // Content is always composed, and the Dialog opens in its own window above it.
        content()

        if (visible) {
            // toImmutableList builds the ImmutableList that NotificationDialog needs from the
            // delegate's notifications each time this branch recomposes.
            NotificationDialog(
                titleResId = notificationController.titleResId,
                titleIconResId = notificationController.titleIconResId,
                buttonTextResId = notificationController.buttonTextResId,
                notifications = notificationController.notifications.toImmutableList(),
                onDismiss = { notificationController.hideIfEmpty() },
            )
        }
    }
}

@Composable
fun NotificationItemView(
    modifier: Modifier = Modifier,
    item: DepositNotification,
) {
    // The expanded flag is remembered by position inside the caller's loop, with no key, so if the
    // list is reordered it stays with the slot and does not follow the item.
    var isExpanded by remember { mutableStateOf(false) }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.itemSpacing),
    ) {
        // FinancialIconMapper picks the drawable from item.iconName, and the content description
        // is a fixed string.
        Icon(
            painter = painterResource(FinancialIconMapper.getIconResId(item.iconName)),
            contentDescription = "notification_icon",
            modifier = Modifier.size(AppTheme.dimens.iconSize),
            tint = MaterialTheme.colors.iconTint,
        )

        Column {
            Text(
                text = item.mainText,
                style = MaterialTheme.typography.body2,
            )

            // The extra block appears only when additionalText is non-null, and that value is
            // shown directly as the text.
            item.additionalText?.let { strId ->
                Crossfade(
                    targetState = isExpanded,
                    label = "notification_find_out_why_expanding",
                ) { expanded ->
                    Column {
                        // Crossfade fades between the two layouts when isExpanded changes, and the
                        // extra text appears above the toggle only in the expanded one.
                        if (expanded) {
                            Text(
                                text = strId,
                                style = MaterialTheme.typography.body2,
                            )
                        }
                        // The label and arrow follow the state. Collapsed, it shows
                        // notification_expand with a down arrow. A tap sets isExpanded to true,
                        // and the view fades to the text with notification_collapse and an up
                        // arrow.
                        OverlineButtonView(
                            modifier = Modifier.padding(vertical = AppTheme.dimens.buttonPadding),
                            text = stringResource(
                                if (expanded) R.string.notification_collapse else R.string.notification_expand
                            ),
                            icon = if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                            onClick = { isExpanded = !isExpanded },
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun NotificationTitleView(
    modifier: Modifier = Modifier,
    title: String,
    @DrawableRes iconResId: Int? = null,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.itemSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With no icon the row holds only the title.
        iconResId?.let {
            Icon(
                painter = painterResource(it),
                contentDescription = "notification_title_icon",
                modifier = Modifier.size(AppTheme.dimens.iconSize),
                tint = MaterialTheme.colors.iconTint,
            )
        }
        Text(text = title, style = MaterialTheme.typography.h6)
    }
}

@Composable
fun NotificationView(
    modifier: Modifier = Modifier,
    notifications: ImmutableList<DepositNotification>,
    @DrawableRes titleIconResId: Int? = null,
    @StringRes titleResId: Int? = null,
    isDismissible: Boolean = false,
    @StringRes buttonTextResId: Int? = null,
    onClick: (() -> Unit)? = null,
) {
    // This starts collapsed and matters only when isDismissible is true.
    var isAdditionalShown by remember { mutableStateOf(false) }

    NotificationContainerView(
        modifier = modifier,
        onClick = if (isDismissible) {
            { isAdditionalShown = !isAdditionalShown }
        } else {
            null
        },
    ) {
        // When titleResId is null the whole title row and its spacer are left out, even if
        // titleIconResId is set.
        if (titleResId != null) {
            Row(modifier = Modifier.fillMaxWidth()) {
                // weight(1f) gives the title the remaining width, so the chevron sits at the end
                // of the row.
                NotificationTitleView(
                    modifier = Modifier.weight(1f),
                    title = stringResource(titleResId),
                    iconResId = titleIconResId,
                )

                if (isDismissible) {
                    RotatingChevronIcon(
                        expanded = isAdditionalShown,
                        onClick = { isAdditionalShown = !isAdditionalShown },
                    )
                }
            }
            // The gap after the title reuses the icon size dimension.
            spacerView(type = SpacerType.Fixed(AppTheme.dimens.iconSize))
        }

        // Notifications that cannot be collapsed always show their content
        ExpandableContentView(expanded = isAdditionalShown || !isDismissible) {
            // For a dismissible card, expanded follows isAdditionalShown, so a collapsed card
            // hides both the list and the button.
            Column(verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.itemSpacing)) {
                for (notification in notifications) {
                    NotificationItemView(item = notification)
                }

                // The button appears only with a text id, and when onClick is null a tap does
                // nothing.
                if (buttonTextResId != null) {
                    ButtonView(
                        text = stringResource(buttonTextResId),
                        size = SizeVariant.LargeVariant,
                        onClick = { onClick?.invoke() },
                    )
                }
            }
        }
    }
}

@Composable
fun OverlineButtonView(
    modifier: Modifier = Modifier,
    text: String,
    icon: ImageVector?,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier.clickableNoRipple { onClick() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text.uppercase(),
            color = MaterialTheme.colors.primary,
            style = MaterialTheme.typography.overline,
        )
        // The icon is decorative and has no content description, and the row shows only text when
        // it is null.
        icon?.let {
            Icon(
                imageVector = it,
                contentDescription = null,
                tint = MaterialTheme.colors.primary,
            )
        }
    }
}
