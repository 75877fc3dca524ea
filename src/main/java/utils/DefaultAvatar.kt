package utils

import resources.R

/** The picture shown while a user's avatar loads, or when it has none. */
object DefaultAvatar {
    fun drawable(): Int = R.drawable.avatar_placeholder
}
