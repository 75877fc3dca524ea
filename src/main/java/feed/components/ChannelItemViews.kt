package feed.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.feed3.Channel
import uikit.utils.clickableNoRipple

/** A channel the user follows: its icon, its title and its latest post's title; a click opens it. */
@Composable
fun SubscribedChannelView(modifier: Modifier = Modifier, channel: Channel, onClick: () -> Unit) {
    TitleIconView(
        modifier = modifier.clickableNoRipple { onClick() },
        titleText = channel.title,
        subtitleText = channel.postTitle.orEmpty(),
        image = channel.icon,
    )
}

/**
 * A channel the user does not follow: its icon, title and subscriber count, and a button that
 * reports the channel's id and the subscription asked for.
 */
@Composable
fun NotSubscribedChannelView(
    modifier: Modifier = Modifier,
    channel: Channel,
    onClick: () -> Unit,
    onSetEnabled: (Int, Boolean) -> Unit,
) {
    TitleIconView(
        modifier = modifier.clickableNoRipple { onClick() },
        titleText = channel.title,
        subtitleText = channel.subscriptionsCount,
        image = channel.icon,
        content = {
            ChannelSubscribeButtonView(
                subscribed = channel.isSubscribed,
                onClick = { onSetEnabled(channel.id, !channel.isSubscribed) },
            )
        },
    )
}
