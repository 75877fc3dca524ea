/*
 * Downloads two JavaScript files from the configured domain and keeps the pair as the current web
 * trading scripts. Reading job runs update through launchIO, and update fetches both files
 * concurrently, emits them into a state flow and swallows any exception so the previous value
 * stays. The state property reads that flow, and cancel clears it back to null.
 */
package app.scripts

import android.util.Log
import app.cleanup.CleanerPolicy
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import com.lanrevex.domain.trade.model.WebTradingScripts
import com.lanrevex.network.api.UtilApi
import domain.trade.scripts.WebTradingScriptsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class ScriptsRepository private constructor(
    private val api: UtilApi,
    private val urlDomain: String,
    private val coroutineSupport: DefaultCoroutineSupport
) : WebTradingScriptsRepository, CoroutineLauncher by coroutineSupport {

    constructor(api: UtilApi, urlDomain: String) : this(api, urlDomain, DefaultCoroutineSupport())

    companion object {}

    /**
     * Starts as null, so state reports null until a download succeeds.
     */
    private val scriptsFlow = MutableStateFlow<WebTradingScripts?>(null)

    override val subscriptions: Set<CleanerPolicy> = emptySet()

    /**
     * Lazy, so nothing downloads until job is first read, and later reads return the same Job.
     */
    override val job: Job by lazy { launchIO { update() } }
    override val state: WebTradingScripts?
        get() = scriptsFlow.replayCache.firstOrNull()

    val scope: CoroutineScope
        get() = coroutineSupport.scope

    override suspend fun update(dispatcher: CoroutineDispatcher) {
        withContext(dispatcher) {
            try {
                val newScripts = getScripts()
                scriptsFlow.emit(newScripts)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun cancel() {
        // MutableStateFlow does not support resetReplayCache and throws, so the catch only logs
        // and the finally assignment is what actually clears the value.
        try {
            scriptsFlow.resetReplayCache()
        } catch (ex: UnsupportedOperationException) {
            Log.d(ScriptsRepository::class.java.simpleName, "cleanCachedEvents: ", ex)
        } finally {
            scriptsFlow.value = null
        }
    }

    // Both scripts are downloaded in parallel on the IO dispatcher.
    private suspend fun getScripts(): WebTradingScripts {
        // Both requests start before either await, so the downloads overlap, and a failure in
        // either one rethrows at its await.
        val initJsDeferred = scope.async(Dispatchers.IO) {
            // urlDomain is joined directly before the path, so a trailing slash would produce a
            // double slash.
            api.download(String.format("%s/js/initMt5.js", urlDomain)).string()
        }
        val redesignJsDeferred = scope.async(Dispatchers.IO) {
            api.download(String.format("%s/js/redesignMt5.js", urlDomain)).string()
        }
        val initJs = initJsDeferred.await()
        val redesignJs = redesignJsDeferred.await()
        return WebTradingScripts(
            init = initJs,
            redesign = redesignJs
        )
    }
}
