/*
 * Fetches trading account info from the network API, maps it to the domain model and caches it in
 * a state flow that callers read either as a current value or as a stream. update sends session
 * values as request headers and emits the mapped result, while cancel clears the cache. The job
 * getter starts an update through the coroutine helper, to which every launch method delegates.
 */
package tradingaccount

import app.cleanup.CleanerPolicy
import app.core.SessionStore
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import app.tradingaccount.TradingAccountInfoProvider
import app.tradingaccount.mapping.TradingAccountInfoMapper
import com.lanrevex.domain.tradingaccounts.model.TradingAccountInfo
import com.lanrevex.network.api.TradingAccountApi
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext

class TradingAccountInfoRepositoryImpl(
    private val preferences: SessionStore,
    private val api: TradingAccountApi,
    private val infoMapper: TradingAccountInfoMapper
) : TradingAccountInfoProvider, CoroutineLauncher {

    private val supportedFeatures: Set<CleanerPolicy> = setOf(CleanerPolicy.USER, CleanerPolicy.LANGUAGE)
    /**
     * Holds the latest mapped info; null means nothing has been fetched yet or cancel has cleared
     * it.
     */
    private val cachedInfo = MutableStateFlow<TradingAccountInfo?>(null)
    /**
     * Drops the null state, so collectors wait until the first successful update.
     */
    private val infoFlow: Flow<TradingAccountInfo> = cachedInfo.asStateFlow().filterNotNull()

    override suspend fun update(dispatcher: CoroutineDispatcher) {
        withContext(dispatcher) {
            try {
                // Header values are read from the session store on each call, so an update always
                // uses the current session fields.
                val response = api.info(
                    mapOf(
                        "x-api-token" to preferences.name,
                        "x-api-language" to preferences.locale,
                        "x-supported-features" to preferences.currency
                    )
                )

                cachedInfo.emit(infoMapper.toDomain(response))
            } catch (ioException: IOException) {
                // On either failure the cached value stays as it was, and the error is only
                // logged.
                android.util.Log.e("NetworkError", "Failed to fetch info from API", ioException)
            } catch (exception: Exception) {
                android.util.Log.e("GenericError", "An unexpected error occurred", exception)
            }
        }
    }

    override fun cancel() {
        try {
            cachedInfo.resetReplayCache()
        } catch (exception: UnsupportedOperationException) {
            // A state flow cannot reset its replay cache; the value is cleared below instead
            android.util.Log.w(TradingAccountInfoRepositoryImpl::class.java.simpleName, "cleanCachedEvents: ", exception)
        } finally {
            // Runs whether or not the reset threw, so accountInfo returns null after cancel.
            cachedInfo.value = null
        }
    }

    override val subscriptions: Set<CleanerPolicy> get() = supportedFeatures

    override val state: TradingAccountInfo? get() = accountInfo

    /**
     * A getter, not a stored job: each read launches a new update.
     */
    override val job: Job get() = launchIO { update() }

    private val taskManager = DefaultCoroutineSupport()
    override fun postDelayed(
        delayMillis: Long,
        dispatcher: CoroutineDispatcher,
        block: suspend CoroutineScope.() -> Unit
    ): Job = taskManager.postDelayed(delayMillis, dispatcher, block)

    override fun launchIO(taskName: String?, block: suspend CoroutineScope.() -> Unit): Job = taskManager.launchIO(taskName, block)

    override fun postDelayedOnScope(scope: CoroutineScope, delayMillis: Long, dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit): Job = taskManager.postDelayedOnScope(scope, delayMillis, dispatcher, block)


    /**
     * A state flow's replay cache holds just its current value, so this yields that value or null.
     */
    override val accountInfo: TradingAccountInfo? get() = cachedInfo.replayCache.firstOrNull()

    override val accountInfoFlow: Flow<TradingAccountInfo> get() = infoFlow
}
