/*
 * Declares Retrofit endpoints for webinars: GETs for the user's participation and the available
 * filters, and POSTs that list events, fetch a single event by tag or by slug, and register for
 * one. Each call sends its header map entries as request headers. The POST bodies are request
 * objects that the configured converter serializes.
 */
package com.lanrevex.network.api

import com.lanrevex.network.api.models.education.Participation
import com.lanrevex.network.api.models.education.SingleEvent
import com.lanrevex.network.api.models.education.WebinarEvent
import com.lanrevex.network.api.models.education.WebinarFilterSettings
import com.lanrevex.network.api.models.education.request.BodySlugRequest
import com.lanrevex.network.api.models.education.request.BodyTagRequest
import com.lanrevex.network.api.models.education.request.WebinarEventsListRequest
import okhttp3.ResponseBody
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface EducationApi {

    @GET("mobile/webinars/participation/")
    fun getParticipationSubscribes(
        @HeaderMap headers: HashMap<String, String>,
    ): Participation

    @GET("mobile/webinars/get-filters/")
    fun getFilterSettings(
        @HeaderMap headers: HashMap<String, String>,
    ): WebinarFilterSettings

    @POST("mobile/webinars/get-webinar-events/")
    fun getWebinarsList(
        @HeaderMap headers: HashMap<String, String>,
        @Body request: WebinarEventsListRequest
    ): WebinarEvent

    @POST("mobile/webinars/get-webinar-event-by-tag/")
    fun getWebinarEventByTag(
        @HeaderMap headers: HashMap<String, String>,
        @Body tagRequest: BodyTagRequest
    ): SingleEvent

    @POST("mobile/webinars/get-webinar-event/")
    fun getWebinarEventBySlug(
        @HeaderMap headers: HashMap<String, String>,
        @Body slugRequest: BodySlugRequest
    ): SingleEvent

    /**
     * Registration reuses the tag request body from the lookup by tag and returns the raw
     * response.
     */
    @POST("mobile/webinars/register/")
    fun subscribe(
        @HeaderMap headers: HashMap<String, String>,
        @Body subscribe: BodyTagRequest
    ): ResponseBody
}
