package network.update

import app.update.UpdateRepository as UpdateRepositoryContract
import com.lanrevex.network.api.UpdateApi
import com.lanrevex.network.api.models.update.UpdateResponse

/**
 * The update check through the update API; the app's version goes in every request's headers.
 */
class UpdateRepository(private val updateApi: UpdateApi) : UpdateRepositoryContract {
    override fun checkStatus(): UpdateResponse = updateApi.checkStatus(HashMap())
}
