/*
 * Maps a setup-state response to a domain object holding its isCompleted value as
 * isSetupCompleted.
 */
package app.feed3

import com.lanrevex.network.api.models.feed.response.SetupStateResponseDto

data class FeedSetupState(
    val isSetupCompleted: Boolean
) {

    companion object  {

        fun fromDto(response: SetupStateResponseDto) = FeedSetupState(
            isSetupCompleted = response.isCompleted
        )
    }
}
