/*
 * Declares the Retrofit endpoints of the signed-in feed. They read config, the A/B volume group,
 * symbols, patterns, channels and posts, and they write the user's symbol and pattern picks,
 * subscriptions, seen posts and setup state. Every method takes a header map built by the caller,
 * and Retrofit adds each entry as one request header. Paths have no leading slash, so they resolve
 * under the base URL's path. A list query such as channels[] becomes one repeated parameter per
 * element: [4, 9] gives channels[]=4&channels[]=9, and an empty list sends none.
 */
package com.lanrevex.network.api

import com.lanrevex.network.api.models.feed.request.SubscriptionRequestDto
import com.lanrevex.network.api.models.feed.response.AbTestVolumeResponseDto
import com.lanrevex.network.api.models.feed.response.ChannelSubscriptionResponseDto
import com.lanrevex.network.api.models.feed.response.ChannelsResponseDto
import com.lanrevex.network.api.models.feed.response.ConfigResponseDto
import com.lanrevex.network.api.models.feed.response.PostResponseDto
import com.lanrevex.network.api.models.feed.response.SetupPatternsResponseDto
import com.lanrevex.network.api.models.feed.response.SetupStateResponseDto
import com.lanrevex.network.api.models.feed.response.SetupSymbolsResponseDto
import com.lanrevex.network.api.models.feed.response.SubscriptionResponseDto

import okhttp3.ResponseBody

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface FeedPrivateApi {
    @GET("v1/config")
    fun getConfig(
        @HeaderMap headers: HashMap<String, String>
    ): ConfigResponseDto

    @GET("v1/ab-volume")
    fun getAbVolumeGroup(
        @HeaderMap headers: HashMap<String, String>
    ): AbTestVolumeResponseDto

    @GET("v1/symbols")
    fun getSymbols(
        @HeaderMap headers: HashMap<String, String>
    ): SetupSymbolsResponseDto

    /**
     * Returns the saved symbol choice as bare integer ids, and saveUserSymbols posts a list of the
     * same form back to the same path.
     */
    @GET("v1/user-symbols")
    fun getUserSymbols(
        @HeaderMap headers: HashMap<String, String>
    ): List<Int>

    @POST("v1/user-symbols")
    fun saveUserSymbols(
        @HeaderMap headers: HashMap<String, String>,
        @Body symbols: List<Int>
    ): ResponseBody

    /**
     * Patterns are read from v1/market-patterns but the user's choice is saved to a different
     * path, v1/user-market-patterns, again as integer ids.
     */
    @GET("v1/market-patterns")
    fun getPatterns(
        @HeaderMap headers: HashMap<String, String>
    ): List<SetupPatternsResponseDto>

    @POST("v1/user-market-patterns")
    fun saveUserPatterns(
        @HeaderMap headers: HashMap<String, String>,
        @Body patterns: List<Int>
    ): ResponseBody

    @POST("v1/user-subscriptions")
    fun saveSubscriptions(
        @HeaderMap headers: HashMap<String, String>,
        @Body subscriptions: List<SubscriptionRequestDto>
    ): List<SubscriptionResponseDto>

    /**
     * Sends a PATCH whose body is the list of post id strings, and the reply body comes back raw,
     * not mapped to a DTO.
     */
    @PATCH("v1/seen-posts")
    fun saveSeenPosts(
        @HeaderMap headers: HashMap<String, String>,
        @Body seenPosts: List<String>
    ): ResponseBody

    /**
     * Offset and limit are nullable, so passing null drops that parameter from the URL, while
     * leaving out the argument sends the default: getChannels(headers) asks for
     * v2/channels?offset=0&limit=3.
     */
    @GET("v2/channels")
    fun getChannels(
        @HeaderMap headers: HashMap<String, String>,
        @Query("offset") offset: Int? = 0,
        @Query("limit") limit: Int? = 3
    ): List<ChannelsResponseDto>

    @GET("v1/channels/{id}")
    fun getChannel(
        @HeaderMap headers: HashMap<String, String>,
        @Path("id") id: Int
    ): ChannelSubscriptionResponseDto?

    @GET("v1/posts")
    fun getPosts(
        @HeaderMap headers: HashMap<String, String>,
        @Query("channels[]") channels: List<Int>,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 5
    ): List<PostResponseDto>

    /**
     * Offset and limit go into the query as plain integers, so the second page of five is
     * offset=5&limit=5.
     */
    @GET("v1/user-posts")
    fun getUserPosts(
        @HeaderMap headers: HashMap<String, String>,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 5
    ): List<PostResponseDto>

    /**
     * The channel id goes into the path, and paging works as in getUserPosts, defaulting to the
     * first five posts.
     */
    @GET("v1/channels/{id}/posts")
    fun getChannelPosts(
        @HeaderMap headers: HashMap<String, String>,
        @Path("id") id: Int,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 5
    ): List<PostResponseDto>

    /**
     * The body and the reply share the SetupStateResponseDto type, so the same shape goes out and
     * comes back.
     */
    @POST("v1/setup-state")
    fun saveSetupState(
        @HeaderMap headers: HashMap<String, String>,
        @Body body: SetupStateResponseDto
    ): SetupStateResponseDto
}
