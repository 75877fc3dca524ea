/*
 * Turns a post response into a FeedPost. It converts the timestamp, maps each body block through
 * FeedBlock.fromDto, looks up the channel id in a supplied list and converts any trading
 * conditions.
 */
package app.feed3

import com.lanrevex.network.api.models.feed.response.PostResponseDto

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

data class FeedPost(
    val slug: String,
    val title: String?,
    val publishedAt: LocalDateTime,
    val body: List<FeedBlock>,
    val channel: Channel,
    val tradingConditions: TradingConditions?
){
    /**
     * This is computed once at construction. It is true only when conditions exist and their
     * symbol is non-blank, so a null conditions object or a null symbol gives false.
     */
    val hasTradingConditions: Boolean = !tradingConditions?.symbol.isNullOrBlank()

    companion object {

        // publishedAt is read as epoch seconds in the device's default zone. channels must contain
        // dto.channel, or first throws NoSuchElementException.
        fun fromDto(dto: PostResponseDto, channels: List<Channel>) = FeedPost(
            slug = dto.slug,
            title = dto.title,
            publishedAt = LocalDateTime.ofInstant(Instant.ofEpochSecond(dto.publishedAt.toLong()), ZoneId.systemDefault()),
            body = dto.body.map { FeedBlock.fromDto(it) },
            channel = channels.first { it.id == dto.channel },
            tradingConditions = dto.tradingConditions?.let { TradingConditions.fromDto(it) }
        )
    }
}
