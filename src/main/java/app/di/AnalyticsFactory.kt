/*
 * Builds a ConnectivityInterceptor from the application instance and the ErrorReporter and
 * AnalyticsManager in scope; the call's parameters go unused.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.lanrevex.App
import app.core.ErrorReporter
import kotlin.jvm.functions.Function2
import analytics.AnalyticsManager
import app.network.interceptor.ConnectivityInterceptor

object AnalyticsFactory: Function2<Scope, ParametersHolder, ConnectivityInterceptor> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ConnectivityInterceptor {
        // HttpClientFactory creates its own ConnectivityInterceptor from these same arguments
        // instead of resolving this binding.
        return ConnectivityInterceptor(App.instance(), scope.get(ErrorReporter::class, null, null), scope.get<AnalyticsManager>(AnalyticsManager::class, null, null))
    }
}
