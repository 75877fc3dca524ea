package app.update

import com.lanrevex.network.api.models.update.UpdateResponse

/**
 * The update contract; network.update.UpdateRepository implements it with the update API.
 */
interface UpdateRepository {
    /** The newer build the backend offers (its file's size and link), empty when none. */
    fun checkStatus(): UpdateResponse
}
