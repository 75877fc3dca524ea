package network.update

import app.update.UpdateRepository as UpdateRepositoryContract
import com.lanrevex.network.api.UpdateApi

/**
 * Compiles with an empty body only because every contract member already has an implementation.
 */
class UpdateRepository(private val updateApi: UpdateApi) : UpdateRepositoryContract {
}
