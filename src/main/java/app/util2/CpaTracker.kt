/*
 * Sends a click id to the backend through the save use case until one send succeeds. Conversion
 * data whose media source equals "cpa" and that carries a non-empty string click id goes to
 * saveClick. saveClick skips the call once the sent flag in user preferences is set, and otherwise
 * launches it on an IO coroutine. Only a Success result sets that flag, on the main thread, so a
 * failed send is tried again on a later call.
 */
package app.util2

import android.annotation.SuppressLint
import analytics.AnalyticsServices
import app.core.Result
import app.cpa.SaveClickUseCase
import app.prefs.UserPreferences
import com.lanrevex.domain.cpa.model.SaveClickRequest
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.coroutines.CoroutineContext

object CpaTracker : KoinComponent, CoroutineScope {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later saves.
     */
    val scope: CompletableJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.IO

    fun handleConversionData(data: Map<String, Any>?) {
        val mediaSource = data?.get("media_source")
        val clickId = data?.get("clickid") as? String
        if (mediaSource == "cpa" && !clickId.isNullOrEmpty()) {
            saveClick(clickId)
        }
    }

    @SuppressLint("CheckResult")
    fun saveClick(clickId: String) {
        val isSaveClick = UserPreferences.clickSent
        val clickIdSetup = clickId.isNotBlank()
        if (!isSaveClick && clickIdSetup) launch {
            val result = service.execute(
                params = SaveClickRequest(
                    appsFlyerId = AnalyticsServices.appsFlyerUid,
                    clickId = clickId,
                )
            )
            withContext(Dispatchers.Main) {
                if (result is Result.Success) {
                    UserPreferences.clickSent = true
                }
            }
        }
    }

    private val service: SaveClickUseCase by inject()
}
