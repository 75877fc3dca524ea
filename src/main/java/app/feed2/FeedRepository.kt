/*
 * FeedRepository implements the feed repository interface over a private and a public feed API,
 * turning their DTOs into app models through each model's fromDto. Every call first builds a new
 * header map from the session locale, so a change of locale applies to the next request. Write
 * calls convert models to selected ids or request DTOs before sending. Post reads resolve each
 * post against a channel list supplied by the caller, so those channels have to be fetched first.
 */
package app.feed2

import app.core.SessionStore
import app.feed3.Channel
import app.feed3.ChannelSubscription
import app.feed3.FeedAbTestVolume
import app.feed3.FeedConfig
import app.feed3.FeedOnboardingSlide
import app.feed3.FeedPost
import app.feed3.FeedSetupState
import app.feed3.MarketPatterns
import app.feed3.SymbolsWithCategories
import app.feed4.FeedRepository as IFeedRepository
import com.lanrevex.network.api.FeedPrivateApi
import com.lanrevex.network.api.FeedPublicApi
import com.lanrevex.network.api.models.feed.response.ChannelsResponseDto
import com.lanrevex.network.api.models.feed.response.SetupStateResponseDto
import java.text.ParseException
import okhttp3.ResponseBody

class FeedRepository(
    private val privateApi: FeedPrivateApi,
    private val publicApi: FeedPublicApi,
    private val preferences: SessionStore
) : IFeedRepository {

    // Orders channels by the publish time of their last post, newest first.
    class LastPostComparator : Comparator<ChannelsResponseDto> {
        /**
         * The arguments are swapped, so newer timestamps sort first. compareValues ranks null
         * below any value, so a channel with a null DTO, no last post or no publish time goes to
         * the end.
         */
        override fun compare(p0: ChannelsResponseDto?, p1: ChannelsResponseDto?): Int {
            return compareValues(p1?.lastPost?.publishedAt, p0?.lastPost?.publishedAt)
        }
    }

    /**
     * A new mutable map is built on each call, so the locale is read at request time and one
     * caller's added entries never reach another request.
     */
    fun buildLanguageHeaders(): HashMap<String, String> {
        return hashMapOf(
            "x-api-language" to preferences.locale
        )
    }

    /**
     * The declared ParseException is never raised by this method's own lines. It can only come
     * from the calls it makes.
     */
    @Throws(ParseException::class)
    override suspend fun fetchChannels(offset: Int?, limit: Int?): List<Channel> {
        val headers = buildLanguageHeaders()
        // The DTOs are sorted before they are mapped, and the returned channels keep that
        // newest-first order.
        return privateApi.getChannels(headers, offset, limit).sortedWith(LastPostComparator()).map {
            Channel.fromDto(it)
        }
    }

    override suspend fun fetchConfig(): FeedConfig {
        val headers = buildLanguageHeaders()
        return FeedConfig.fromDto(privateApi.getConfig(headers))
    }

    override suspend fun fetchUserSymbols(): List<Int> {
        val headers = buildLanguageHeaders()
        return privateApi.getUserSymbols(headers)
    }

    /**
     * Each post DTO is resolved against the given channels, so the list should already hold the
     * channels these posts refer to.
     */
    override suspend fun fetchUserPosts(offset: Int, limit: Int, channels: List<Channel>): List<FeedPost> {
        val headers = buildLanguageHeaders()
        return privateApi.getUserPosts(headers, offset, limit).map {
            FeedPost.fromDto(it, channels)
        }
    }

    override suspend fun fetchChannelPosts(offset: Int, limit: Int, channels: List<Channel>, channelId: Int): List<FeedPost> {
        val headers = buildLanguageHeaders()
        return privateApi.getChannelPosts(headers, channelId, offset, limit).map {
            FeedPost.fromDto(it, channels)
        }
    }

    /**
     * This uses the public API, unlike the user and channel post reads. An empty channel list is
     * rejected before any network call. The header map is built first but is discarded when that
     * check throws.
     */
    override suspend fun fetchPost(id: String, channels: List<Channel>): FeedPost {
        val headers = buildLanguageHeaders()
        if (channels.isEmpty()) {
            throw IllegalArgumentException("Channels list is empty")
        }
        return FeedPost.fromDto(publicApi.getPost(headers, id), channels)
    }

    override suspend fun fetchPatterns(): MarketPatterns {
        val headers = buildLanguageHeaders()
        return MarketPatterns.fromDtos(privateApi.getPatterns(headers))
    }

    /**
     * Only the ids of selected patterns are sent, and the raw response body is returned unparsed.
     */
    override suspend fun saveUserPatterns(patterns: MarketPatterns): ResponseBody {
        val headers = buildLanguageHeaders()
        return privateApi.saveUserPatterns(headers, MarketPatterns.getSelectedIds(patterns))
    }

    override suspend fun fetchSymbols(): SymbolsWithCategories {
        val headers = buildLanguageHeaders()
        return SymbolsWithCategories.fromDto(privateApi.getSymbols(headers))
    }

    override suspend fun saveUserSymbols(symbols: SymbolsWithCategories): ResponseBody {
        val headers = buildLanguageHeaders()
        return privateApi.saveUserSymbols(headers, SymbolsWithCategories.getSelectedSymbolIds(symbols))
    }

    override suspend fun fetchAbTestVolumeGroup(): FeedAbTestVolume {
        val headers = buildLanguageHeaders()
        return FeedAbTestVolume.fromDto(privateApi.getAbVolumeGroup(headers))
    }

    override suspend fun fetchOnboardingSlides(): List<FeedOnboardingSlide> {
        val headers = buildLanguageHeaders()
        return publicApi.getOnboardingSlides(headers).slides.map {
            FeedOnboardingSlide.fromDto(it)
        }
    }

    override suspend fun saveSeenPosts(seenPosts: List<String>): ResponseBody {
        val headers = buildLanguageHeaders()
        return privateApi.saveSeenPosts(headers, seenPosts)
    }

    /**
     * A null result from the API stays null instead of being mapped.
     */
    override suspend fun fetchChannel(channelId: Int): ChannelSubscription? {
        val headers = buildLanguageHeaders()
        return privateApi.getChannel(headers, channelId)?.let {
            ChannelSubscription.fromDto(it)
        }
    }

    /**
     * The request body is built from SetupStateResponseDto, and the server's reply is mapped back
     * into the saved state.
     */
    override suspend fun saveSetupState(isCompleted: Boolean, step: Int?): FeedSetupState {
        val headers = buildLanguageHeaders()
        return FeedSetupState.fromDto(
            privateApi.saveSetupState(
                headers,
                SetupStateResponseDto(isCompleted, step)
            )
        )
    }

    /**
     * Every channel is sent as a request in one call. The single API response is then combined
     * with each input channel, so the result has the same size and order as the input list.
     */
    override suspend fun saveSubscriptions(subscriptions: List<Channel>): List<Channel> {
        val headers = buildLanguageHeaders()
        val apiResponse = privateApi.saveSubscriptions(
            headers, subscriptions.map { channel ->
                Channel.toRequest(channel)
            }
        )
        return subscriptions.map { subscription ->
            Channel.withSubscription(apiResponse, subscription)
        }
    }
}
