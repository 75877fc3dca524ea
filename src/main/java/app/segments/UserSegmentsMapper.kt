/*
 * Turns a network UserSegmentsResponse into the domain UserSegments by copying its segments across
 * as they are.
 */
package app.segments

import com.lanrevex.domain.peltedor.model.UserSegments
import com.lanrevex.network.api.models.peltedor.response.UserSegmentsResponse
import app.support.ResultWrapper

class UserSegmentsMapper : ResultWrapper<UserSegmentsResponse, UserSegments>() {

    /**
     * The list is passed on without filtering or defaults.
     */
    override fun map(response: UserSegmentsResponse): UserSegments = UserSegments(
        segments = response.segments
    )
}
