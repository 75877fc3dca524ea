/*
 * Declares the suspend-only data contract behind the feed, from onboarding and channel
 * subscriptions to posts, patterns, symbols and setup progress. Each post fetch takes the caller's
 * channel list alongside an id or paging values, so a caller must already hold a channel list
 * before it loads posts. Writes for seen posts, patterns and symbols return a raw ResponseBody,
 * while saveSubscriptions and saveSetupState return typed results.
 */
package app.feed4

import app.feed3.Channel
import app.feed3.ChannelSubscription
import app.feed3.FeedAbTestVolume
import app.feed3.FeedConfig
import app.feed3.FeedOnboardingSlide
import app.feed3.FeedPost
import app.feed3.FeedSetupState
import app.feed3.MarketPatterns
import app.feed3.SymbolsWithCategories
import okhttp3.ResponseBody
import java.text.ParseException

interface FeedRepository {
    suspend fun fetchOnboardingSlides(): List<FeedOnboardingSlide>
    @Throws(ParseException::class)
    suspend fun fetchChannels(offset: Int?, limit: Int?): List<Channel>
    suspend fun saveSubscriptions(subscriptions: List<Channel>): List<Channel>
    suspend fun fetchAbTestVolumeGroup(): FeedAbTestVolume
    suspend fun fetchPatterns(): MarketPatterns
    suspend fun fetchPost(id: String, channels: List<Channel>): FeedPost
    suspend fun fetchChannel(channelId: Int): ChannelSubscription?
    /**
     * The user's ids come back as Int, while saveSeenPosts takes String ids.
     */
    suspend fun fetchUserSymbols(): List<Int>
    suspend fun saveSeenPosts(seenPosts: List<String>): ResponseBody
    suspend fun fetchConfig(): FeedConfig
    suspend fun saveUserPatterns(patterns: MarketPatterns): ResponseBody
    suspend fun fetchChannelPosts(offset: Int, limit: Int, channels: List<Channel>, channelId: Int): List<FeedPost>
    suspend fun fetchUserPosts(offset: Int, limit: Int, channels: List<Channel>): List<FeedPost>
    /**
     * May return null, while saveUserSymbols takes only a non-null value.
     */
    suspend fun fetchSymbols(): SymbolsWithCategories?
    suspend fun saveUserSymbols(symbols: SymbolsWithCategories): ResponseBody
    suspend fun saveSetupState(isCompleted: Boolean, step: Int?): FeedSetupState
}
