/*
 * Checks how Channel.fromDto turns a feed channel DTO into the Channel model, how withSubscription
 * applies the matching entry of a subscription list, and how toRequest turns the result back into
 * a request. Each test builds its input with dto, which fixes id 7 and varies only the subscriber
 * count and the last post.
 */
package app.feed3

import com.lanrevex.network.api.models.feed.response.AuthorResponseDto
import com.lanrevex.network.api.models.feed.response.ChannelsResponseDto
import com.lanrevex.network.api.models.feed.response.Icon
import com.lanrevex.network.api.models.feed.response.Post
import com.lanrevex.network.api.models.feed.response.SubscriptionResponseDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ChannelTest {

    /**
     * Builds channel 7, not subscribed; lastPost defaults to null so a test can check a channel
     * with no post.
     */
    private fun dto(subscriptions: Int, lastPost: Post? = null) = ChannelsResponseDto(
        id = 7,
        title = "Markets",
        icon = Icon("i", "https://icons/7.png"),
        isSubscribed = false,
        lastPost = lastPost,
        subscriptionsCount = subscriptions,
        author = AuthorResponseDto("Anna"),
    )

    @Test
    fun subscriberCountsOverAThousandShowWholeThousands() {
        // Exactly 1000 stays as plain digits, while 1999 gives 1k, so the thousands are cut down,
        // not rounded.
        assertEquals("1000", Channel.fromDto(dto(1000)).subscriptionsCount)
        assertEquals("1k", Channel.fromDto(dto(1999)).subscriptionsCount)
        assertEquals("12k", Channel.fromDto(dto(12500)).subscriptionsCount)
    }

    @Test
    fun aChannelKeepsItsLastPostAndRawPublishTime() {
        val channel = Channel.fromDto(dto(5, Post("p1", "Gold rallies", 1_700_000_000L, isSeen = true)))

        assertEquals("p1", channel.postId)
        assertEquals("Gold rallies", channel.postTitle)
        assertEquals(1_700_000_000L, channel.timestamp)
        assertEquals(true, channel.isLastPostSeen)
        assertEquals("https://icons/7.png", channel.icon)
        assertEquals("Anna", channel.author.name)
        // With no last post, the post fields come out null.
        assertNull(Channel.fromDto(dto(5)).postId)
    }

    @Test
    fun aSubscriptionChangeIsAppliedAndSentBack() {
        val channel = Channel.fromDto(dto(5))
        // Only the entry whose id matches the channel's 7 is applied; the entry for channel 3 is
        // passed over.
        val subscribed = Channel.withSubscription(
            listOf(SubscriptionResponseDto(3, false), SubscriptionResponseDto(7, true)),
            channel,
        )

        // The input channel still reads false, so withSubscription hands back a changed channel
        // and leaves its argument as it was.
        assertFalse(channel.isSubscribed)
        assertTrue(subscribed.isSubscribed)
        val request = Channel.toRequest(subscribed)
        assertEquals(7, request.channel)
        assertTrue(request.isSubscribed)
    }
}
