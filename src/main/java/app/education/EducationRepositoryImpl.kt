/*
 * Fetches webinar and education data from EducationApi, passing headers built from SessionStore.
 * Most calls send only an "x-api-language" header, rebuilt per call with the current locale.
 * getParticipation alone sends the token, using the map built at construction. No exception is
 * caught here, so API failures reach the caller.
 */
package app.education

import com.lanrevex.network.api.EducationApi
import com.lanrevex.network.api.models.education.Participation
import com.lanrevex.network.api.models.education.SingleEvent
import com.lanrevex.network.api.models.education.WebinarEvent
import com.lanrevex.network.api.models.education.WebinarFilterSettings
import com.lanrevex.network.api.models.education.request.BodySlugRequest
import com.lanrevex.network.api.models.education.request.BodyTagRequest
import com.lanrevex.network.api.models.education.request.WebinarEventsListRequest
import app.core.SessionStore
import okhttp3.ResponseBody
import education.EducationApi2

class EducationRepositoryImpl(
    private val educationApi: EducationApi,
    private val preferences: SessionStore
) : EducationApi2 {

    // Token and language are read once, when the repository is created.
    private val headers = hashMapOf<String, String>().apply {
        put("x-api-token", preferences.name)
        put("x-api-language", preferences.locale)
    }

    override suspend fun getEventByTag(tag: String): SingleEvent {
        return educationApi.getWebinarEventByTag(getLanguageHeaders(), BodyTagRequest(tag))
    }

    override suspend fun getWebinarEvents(
        eventsListRequest: WebinarEventsListRequest
    ): WebinarEvent {
        return educationApi.getWebinarsList(getLanguageHeaders(), eventsListRequest)
    }

    override suspend fun getEventBySlug(slug: String): SingleEvent {
        return educationApi.getWebinarEventBySlug(getLanguageHeaders(), BodySlugRequest(slug))
    }

    /**
     * Posts the tag to the API's subscribe call and returns the raw response body.
     */
    override suspend fun getEventInfo(tag: String): ResponseBody {
        return educationApi.subscribe(getLanguageHeaders(), BodyTagRequest(tag))
    }

    override suspend fun getParticipation(): Participation {
        // A later change to preferences.name or locale is not seen here, because this map was
        // filled when the repository was created.
        return educationApi.getParticipationSubscribes(headers)
    }

    override suspend fun getFilterSettings(): WebinarFilterSettings {
        return educationApi.getFilterSettings(getLanguageHeaders())
    }

    /**
     * A fresh map is built on each call, so the current locale is sent; it carries no token
     * header.
     */
    private fun getLanguageHeaders(): HashMap<String, String> {
        return hashMapOf<String, String>().apply {
            put("x-api-language", preferences.locale)
        }
    }
}
