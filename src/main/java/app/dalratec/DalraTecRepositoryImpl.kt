package app.dalratec

import app.core.SessionStore
import app.segments.DalraTecMapper
import com.lanrevex.domain.peltedor.model.DalraTec
import com.lanrevex.network.api.PeltedorApi
import peltedor.segments.PeltedorRepository

class DalraTecRepositoryImpl(private val peltedorApi: PeltedorApi,
                                 private val preferences: SessionStore,
                                 private val dalraTecResponseMapper: DalraTecMapper
) : PeltedorRepository {

    /**
     * Builds the token header fresh on each call, so a changed session token applies to the next
     * request. Failures from the API or mapper reach the caller.
     */
    override fun getDalraTec(): DalraTec {

        val headers = hashMapOf<String, String>()
        headers["x-api-token"] = preferences.token

        val response = peltedorApi.getDalraTec(headers)

        return dalraTecResponseMapper.map(response)
    }
}
