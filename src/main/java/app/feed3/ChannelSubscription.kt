/*
 * Maps a channel subscription response into a domain model. It copies the flag, id, description
 * and title, takes the icon from the DTO's iconUrl, and converts the nested author through
 * Author.fromDto. Unlike Channel, it derives no display fields.
 */
package app.feed3

import com.lanrevex.network.api.models.feed.response.ChannelSubscriptionResponseDto

data class ChannelSubscription(
    val isSubscribed: Boolean,
    val id: Int,
    val icon: String,
    val author: Author,
    val description: String,
    val title: String
) {
    companion object {
        fun fromDto(dto: ChannelSubscriptionResponseDto): ChannelSubscription {
            return ChannelSubscription(
                isSubscribed = dto.isSubscribed,
                id = dto.id,
                icon = dto.iconUrl,
                author = Author.fromDto(dto.author),
                description = dto.description,
                title = dto.title
            )
        }
    }
}
