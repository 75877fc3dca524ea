/*
 * Declares two Retrofit GETs that take only a header map built by the caller: one for the
 * onboarding slides and one for a single post fetched by id.
 */
package com.lanrevex.network.api

import com.lanrevex.network.api.models.feed.response.OnboardingSlidesResponse
import com.lanrevex.network.api.models.feed.response.PostResponseDto

import java.util.HashMap

import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path

interface FeedPublicApi {

    @GET("v1/onboarding")
    fun getOnboardingSlides(
        @HeaderMap headers: HashMap<String, String>
    ): OnboardingSlidesResponse

    /**
     * Retrofit percent-encodes the String id, so a '/' in it stays inside the one path segment.
     */
    @GET("v1/posts/{id}/")
    fun getPost(
        @HeaderMap headers: HashMap<String, String>,
        @Path("id") id: String
    ): PostResponseDto

}
