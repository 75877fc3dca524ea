/*
 * Declares suspending calls for education data: a single event by tag or slug, a webinar list
 * built from a request object, participation, and filter settings. Each must be called from a
 * coroutine.
 */
package education

import com.lanrevex.network.api.models.education.Participation
import com.lanrevex.network.api.models.education.SingleEvent
import com.lanrevex.network.api.models.education.WebinarEvent
import com.lanrevex.network.api.models.education.WebinarFilterSettings
import com.lanrevex.network.api.models.education.request.WebinarEventsListRequest
import okhttp3.ResponseBody

interface EducationApi2 {
    suspend fun getEventByTag(
        tag: String,
    ): SingleEvent

    suspend fun getWebinarEvents(
        eventsListRequest: WebinarEventsListRequest,
    ): WebinarEvent

    suspend fun getEventBySlug(
        slug: String,
    ): SingleEvent

    /**
     * Returns a raw OkHttp body rather than a model, so the caller must read and close it.
     */
    suspend fun getEventInfo(
        tag: String,
    ): ResponseBody

    suspend fun getParticipation(): Participation

    suspend fun getFilterSettings(): WebinarFilterSettings
}
