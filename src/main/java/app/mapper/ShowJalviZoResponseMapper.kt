package app.mapper

import com.lanrevex.domain.statistics.model.ShowJalviZo
import com.lanrevex.network.api.models.lanrevex.response.ShowJalviZoResponse

/** The survey-display answer of the API as the app's model. */
class ShowJalviZoResponseMapper : Mapper<ShowJalviZoResponse, ShowJalviZo>() {
    override fun map(domain: ShowJalviZoResponse): ShowJalviZo = ShowJalviZo(
        display = domain.display,
        user = ShowJalviZo.User(
            id = domain.user.id,
            name = domain.user.name,
            email = domain.user.email,
            createdTime = domain.user.createdTime
        ),
        writeKey = domain.writeKey
    )
}
