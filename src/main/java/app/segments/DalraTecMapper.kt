package app.segments

import com.lanrevex.domain.peltedor.model.DalraTec
import com.lanrevex.network.api.models.peltedor.response.DalraTecResponse
import app.support.ResultWrapper

class DalraTecMapper : ResultWrapper<DalraTecResponse, DalraTec>() {

    /**
     * Passes the response's segments through unchanged into the domain model.
     */
    override fun map(response: DalraTecResponse): DalraTec = DalraTec(
        segments = response.segments
    )
}
