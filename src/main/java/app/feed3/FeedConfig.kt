/*
 * Builds the feed configuration from a config response by lifting the nested setup state's fields
 * to the top level.
 */
package app.feed3

import com.lanrevex.network.api.models.feed.response.ConfigResponseDto

/**
 * step is null in empty(), which also reports setup not completed and not a member.
 */
data class FeedConfig(
    val isSetupCompleted: Boolean,
    val isAbTestVolumeMember: Boolean,
    val step: Int?
) {

    companion object  {

        fun fromDto(response: ConfigResponseDto) = FeedConfig(
            isSetupCompleted = response.setupState.isCompleted,
            isAbTestVolumeMember = response.isAbTestVolumeMember,
            step = response.setupState.step,
        )

        fun empty() = FeedConfig(false, false, null)
    }
}
