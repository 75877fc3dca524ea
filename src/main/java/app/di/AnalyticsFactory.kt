package app.di

import com.lanrevex.App
import app.core.InterceptorSettings
import kotlin.jvm.functions.Function2
import analytics.AnalyticsManager
import app.network.interceptor.ConnectivityInterceptor

object AnalyticsFactory: Function2<he0.a_2, ee0.a_2, ConnectivityInterceptor> {
    override fun invoke(
        scope: he0.a_2,
        parameters: ee0.a_2
    ): ConnectivityInterceptor {
        // This is built the same way as the interceptor in HttpClientFactory, but the two are
        // separate instances.
        return ConnectivityInterceptor(App.instance(), scope.e(InterceptorSettings::class, null, null), scope.e<AnalyticsManager>(AnalyticsManager::class, null, null))
    }
}
