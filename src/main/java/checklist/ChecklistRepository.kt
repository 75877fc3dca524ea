/*
 * Declares suspending operations to load the checklist and to clear it.
 */
package checklist

import com.lanrevex.network.api.models.checklist.Checklist
import okhttp3.ResponseBody

interface ChecklistRepository {
    suspend fun getChecklist(): Checklist
    suspend fun clearChecklist(): ResponseBody
}
