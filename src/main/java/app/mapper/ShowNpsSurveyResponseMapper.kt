/*
 * Copies the survey response into ShowNpsSurvey, passing display and writeKey as they are. The
 * nested user is rebuilt as a ShowNpsSurvey.User from its id, name, email and creation time.
 */
package app.mapper

import com.lanrevex.domain.statistics.model.ShowNpsSurvey
import com.lanrevex.network.api.models.lanrevex.response.ShowNpsSurveyResponse

/** The survey-display answer of the API as the app's model. */
class ShowNpsSurveyResponseMapper : Mapper<ShowNpsSurveyResponse, ShowNpsSurvey>() {
    override fun map(domain: ShowNpsSurveyResponse): ShowNpsSurvey = ShowNpsSurvey(
        display = domain.display,
        user = ShowNpsSurvey.User(
            id = domain.user.id,
            name = domain.user.name,
            email = domain.user.email,
            createdTime = domain.user.createdTime
        ),
        writeKey = domain.writeKey
    )
}
