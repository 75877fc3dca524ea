package app.feed4

import app.feed3.Channel
import app.feed3.ChannelSubscription
import app.feed3.FeedAbTest
import app.feed3.FeedConfig
import app.feed3.FeedOnboardingSlide
import app.feed3.FeedPost
import app.feed3.FeedSetupState
import app.feed3.MarketPatterns
import app.feed3.SymbolsWithCategories
import okhttp3.ResponseBody
import java.text.ParseException

interface FeedRepository {
    suspend fun getOnboardingSlides(): List<FeedOnboardingSlide>
    /**
     * getChannels may throw ParseException, which the annotation exposes to Java callers; offset
     * and limit may be null.
     */
    @Throws(ParseException::class)
    suspend fun getChannels(offset: Int?, limit: Int?): List<Channel>
    suspend fun refreshChannels(channels: List<Channel>): List<Channel>
    suspend fun getAbTest(): FeedAbTest
    suspend fun getMarketPatterns(): MarketPatterns
    suspend fun getPost(id: String, channels: List<Channel>): FeedPost
    suspend fun getChannelSubscription(channelId: Int): ChannelSubscription
    /**
     * Seen ids come back as Int, while markPostsAsSeen takes String ids.
     */
    suspend fun getSeenPostIds(): List<Int>
    suspend fun markPostsAsSeen(seenPosts: List<String>): ResponseBody
    suspend fun getConfig(): FeedConfig
    suspend fun saveMarketPatterns(patterns: MarketPatterns): ResponseBody
    suspend fun getPosts(offset: Int, limit: Int, channels: List<Channel>, channelId: Int): List<FeedPost>
    suspend fun getPostsForChannels(offset: Int, limit: Int, channels: List<Channel>): List<FeedPost>
    /**
     * May return null, while saveSymbols takes only a non-null value.
     */
    suspend fun getSymbols(): SymbolsWithCategories?
    suspend fun saveSymbols(symbols: SymbolsWithCategories): ResponseBody
    /**
     * step is nullable, so setup state can be updated without a step.
     */
    suspend fun updateSetupState(isCompleted: Boolean, step: Int?): FeedSetupState
}
