/*
 * Fetches the current user's segments from the API, authenticated by the session token, and
 * converts the response through the mapper.
 */
package app.segments

import app.core.SessionStore
import com.lanrevex.domain.peltedor.model.UserSegments
import com.lanrevex.network.api.PeltedorApi
import peltedor.segments.PeltedorRepository

class UserSegmentsRepositoryImpl(private val peltedorApi: PeltedorApi,
                                 private val preferences: SessionStore,
                                 private val userSegmentsResponseMapper: UserSegmentsMapper
) : PeltedorRepository {

    override fun getUserSegments(): UserSegments {

        // The token is sent under the x-api-token header key.
        val headers = hashMapOf<String, String>()
        headers["x-api-token"] = preferences.token

        // There is no error handling here, so anything thrown by the API call or the mapper
        // reaches the caller.
        val response = peltedorApi.getUserSegments(headers)

        return userSegmentsResponseMapper.map(response)
    }
}
