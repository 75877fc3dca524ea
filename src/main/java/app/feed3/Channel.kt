/*
 * Builds the feed channel model from the channels response. It turns the last post's publish time
 * into a display label and the subscriber count into a short string. withSubscription replaces an
 * existing channel's subscribed flag with the value from a list of subscription responses.
 * toRequest turns a channel back into a subscription request that carries its id and flag.
 */
package app.feed3

import android.annotation.SuppressLint
import com.lanrevex.network.api.models.feed.request.SubscriptionRequestDto
import com.lanrevex.network.api.models.feed.response.ChannelsResponseDto
import com.lanrevex.network.api.models.feed.response.Post
import com.lanrevex.network.api.models.feed.response.SubscriptionResponseDto
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Locale

data class Channel(
    val id: Int,
    val icon: String,
    val title: String,
    val postTitle: String?,
    val time: String,
    val timestamp: Long?,
    val isSubscribed: Boolean,
    val isLastPostSeen: Boolean?,
    val postId: String?,
    val subscriptionsCount: String,
    val author: Author,
) {
    companion object {
        @SuppressLint("SimpleDateFormat")
        fun fromDto(dto: ChannelsResponseDto): Channel {
            // publishedAt is treated as seconds and scaled to milliseconds. A channel with no last
            // post gets 0, the epoch, which is earlier than today and so is shown as a date.
            val timestamp = (dto.lastPost?.publishedAt ?: 0L) * 1000L

            val timeFormatter = SimpleDateFormat("HH:mm", Locale.getDefault())
            val dateFormatter = SimpleDateFormat("dd.MM", Locale.getDefault())

            // Parsing today's ISO date string gives midnight at the start of today in the default
            // time zone, and that instant is the cutoff for the label.
            val todayDate = SimpleDateFormat(
                "yyyy-MM-dd",
            ).parse(LocalDate.now().toString())

            // Posts from before today's midnight show day and month, while posts from today show
            // hours and minutes. If todayDate is null the cutoff is 0, so every label is a time.
            val time = if ((todayDate?.time ?: 0L) > timestamp) {
                dateFormatter.format(timestamp)
            } else {
                timeFormatter.format(timestamp)
            }
            return Channel(
                id = dto.id,
                icon = dto.icon.publicUrl,
                title = dto.title,
                postTitle = dto.lastPost?.title,
                time = time,
                timestamp = dto.lastPost?.publishedAt,
                isSubscribed = dto.isSubscribed,
                isLastPostSeen = dto.lastPost?.isSeen,
                postId = dto.lastPost?.id,
                subscriptionsCount = if (dto.subscriptionsCount > 1000) {
                    // Integer division truncates, so 1500 gives 1k and 25999 gives 25k. Exactly
                    // 1000 fails the > test and stays as 1000.
                    val thousands = dto.subscriptionsCount / 1000
                    "${thousands}k"
                } else {
                    dto.subscriptionsCount.toString()
                },
                author = Author.fromDto(dto.author)
            )
        }

        fun withSubscription(
            dto: List<SubscriptionResponseDto>,
            channel: Channel,
        ): Channel {
            // first throws NoSuchElementException when no entry matches the channel id. If several
            // entries match, the earliest one is used.
            val subscription = dto.first {
                it.channelId == channel.id
            }
            // Only isSubscribed changes; every other field is copied from the given channel.
            return channel.copy(
                isSubscribed = subscription.isSubscribed
            )
        }

        fun toRequest(channel: Channel): SubscriptionRequestDto {
            return SubscriptionRequestDto(
                channel = channel.id,
                isSubscribed = channel.isSubscribed
            )
        }
    }
}
