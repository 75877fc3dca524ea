package ui.icons

import app.resources2.R

/** The feed post's subscribe control: the icon to follow a post's channel and the followed mark. */
object SubscribeIcons {
    val subscribe = R.drawable.ic_subscribe
    val subscribed = R.drawable.ic_subscribed
}
