/*
 * Holds the feed test group parsed from the response through SetupStatus.fromValue, so a missing
 * or unknown group string becomes NONE.
 */
package app.feed3

import com.lanrevex.network.api.models.feed.response.AbTestVolumeResponseDto

data class FeedAbTestVolume(
    val group: SetupStatus
) {
    companion object {
        fun fromDto(response: AbTestVolumeResponseDto): FeedAbTestVolume = FeedAbTestVolume(
            group = SetupStatus.fromValue(response.group)
        )
    }
}
