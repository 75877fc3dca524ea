package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.lanrevex.App
import app.core.InterceptorSettings
import ec0.k_2
import ec0.l_2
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
        // This builds a new ConnectivityInterceptor rather than using the one from
        // AnalyticsFactory, so the two instances are separate.
        val builder = OkHttpClient.a_2()
            .a(uc0.a_2().d(uc0.a_2.a_3.BODY))
            .a(ConnectivityInterceptor(App.instance(), scope.get(InterceptorSettings::class, null, null), scope.get<AnalyticsManager>(AnalyticsManager::class, null, null)))
            .b(ProgressBodyInterceptor())
        // Limits of 15 seconds and 60 seconds.
        builder.f(15, TimeUnit.SECONDS)
        .j(true)
        .T(60, TimeUnit.SECONDS)
        .R(60, TimeUnit.SECONDS)

        // Debug builds use their own connection specs and pool settings
        if (DiModule.resolveDebugBuild) {
            // resolveDebugBuild reads FeatureFlagCheck.isAndroidEmulator, so this branch also runs
            // on emulators.
            builder.h(listOf(l_2.k, l_2.a_2(l_2.i)
                .b()
                .a()
                .c()))
            builder.g(k_2(0, 1L, TimeUnit.NANOSECONDS))
            builder.P(1L, TimeUnit.SECONDS)
        }
        // If ContextHolder.provider is null, this step is skipped and the builder is left
        // unchanged.
        ContextHolder.provider?.let(builder::a)
        return builder.c()
    }
}
