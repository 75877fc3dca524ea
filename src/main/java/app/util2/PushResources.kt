package app.util2

import app.resources2.R

/** The icon and accent colour of the app's push notifications. */
object PushResources {
    val iconRes: Int = R.mipmap.ic_launcher
    val accentColorRes: Int = R.color.push_accent
}
