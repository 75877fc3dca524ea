/*
 * Implements the checklist repository by forwarding each suspending call to the checklist API with
 * a one-entry header map built fresh on every call.
 */
package checklist.data

import app.core.SessionStore
import checklist.ChecklistRepository
import com.lanrevex.network.api.ChecklistApi
import com.lanrevex.network.api.models.checklist.Checklist
import okhttp3.ResponseBody

/**
 * Each call sends the value from preferences.name as the x-api-token header.
 */
class ChecklistRepositoryImpl(
    private val checklistApi: ChecklistApi,
    private val preferences: SessionStore,
) : ChecklistRepository {
    override suspend fun getChecklist(): Checklist {
        return checklistApi.loadChecklist(mapOf(Pair("x-api-token", preferences.name)))
    }

    override suspend fun clearChecklist(): ResponseBody {
        // Clearing the checklist maps to the API's completeEducation call, whose raw response body
        // is returned unparsed.
        return checklistApi.completeEducation(mapOf(Pair("x-api-token", preferences.name)))
    }
}
