/*
 * Builds the OkHttpClient that RetrofitFactory resolves. It adds logging, connectivity and an
 * optional ContextHolder interceptor as application interceptors and a progress interceptor at the
 * network level. It sets fixed timeouts and adds extra connection settings when
 * DiModule.resolveDebugBuild is true.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.lanrevex.App
import app.core.ErrorReporter
import okhttp3.ConnectionPool
import okhttp3.ConnectionSpec
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import kotlin.jvm.functions.Function2
import app.progress.ProgressBodyInterceptor
import analytics.AnalyticsManager
import app.network.interceptor.ConnectivityInterceptor
import contextutil.ContextHolder

object HttpClientFactory : Function2<Scope, ParametersHolder, OkHttpClient> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): OkHttpClient {
        // Application interceptors run in the order they are added, so logging sees each request
        // before the later interceptors act on it. The BODY level logs full headers and bodies.
        val builder = OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor().setLevel(if (DiModule.resolveDebugBuild) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE))
            .addInterceptor(ConnectivityInterceptor(App.instance(), scope.get(ErrorReporter::class, null, null), scope.get<AnalyticsManager>(AnalyticsManager::class, null, null)))
            .addNetworkInterceptor(ProgressBodyInterceptor())
        builder.connectTimeout(15, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)

        // Debug builds use their own connection specs and pool settings
        if (DiModule.resolveDebugBuild) {
            // resolveDebugBuild reads EnvironmentCheck.isAndroidEmulator, so this branch also runs
            // on emulators.
            builder.connectionSpecs(listOf(ConnectionSpec.CLEARTEXT, ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .allEnabledTlsVersions()
                .allEnabledCipherSuites()
                .build()))
            // With zero idle connections and a 1 ns keep-alive, idle connections are dropped
            // almost at once instead of being reused.
            builder.connectionPool(ConnectionPool(0, 1L, TimeUnit.NANOSECONDS))
            builder.pingInterval(1L, TimeUnit.SECONDS)
        }
        // This interceptor is added only when provider is non-null. Because it goes in last, it
        // runs after the other application interceptors.
        ContextHolder.provider?.let(builder::addInterceptor)
        return builder.build()
    }
}
