/*
 * Forwards education event queries to an EducationApi2 instance: participation, single events by
 * slug or tag, webinar lists and a raw response body. Each suspend method makes one repository
 * call and returns its result unchanged. No caching, mapping or error handling is added, so nulls
 * and exceptions come straight from the repository.
 */
package education.events

import com.lanrevex.network.api.models.education.Participation
import com.lanrevex.network.api.models.education.SingleEvent
import com.lanrevex.network.api.models.education.WebinarEvent
import com.lanrevex.network.api.models.education.request.WebinarEventsListRequest
import education.EducationApi2
import okhttp3.ResponseBody

class EducationEventsFacade(private val educationRepository: EducationApi2) {

    suspend fun getParticipation(): Participation? {
        return educationRepository.getParticipation()
    }

    suspend fun getEventBySlug(slug: String): SingleEvent {
        return educationRepository.getEventBySlug(slug)
    }

    suspend fun getEventByTag(tag: String): SingleEvent {
        return educationRepository.getEventByTag(tag)
    }

    suspend fun getWebinarEvents(
        request: WebinarEventsListRequest,
    ): WebinarEvent {
        return educationRepository.getWebinarEvents(request)
    }

    suspend fun subscribeToEvent(subscribe: String): ResponseBody {
        return educationRepository.getEventInfo(subscribe)
    }
}
