package app.di

import analytics.AnalyticsManager
import app.core.ErrorReporter
import app.feed2.ExternalSourceInterceptor
import app.koin.Qualifier
import app.network.interceptor.ConnectivityInterceptor
import app.support.ApiExceptionCallAdapterFactory
import app.support.AuthTokenInterceptor
import app.support.ResettableState
import app.support.TokenExpirationInterceptor
import app.support.TokenProvider
import app.util2.AppConfig2
import com.google.gson.GsonBuilder
import com.lanrevex.App
import com.lanrevex.featuremanager.providers.firebase.flags.RemoteConfigFlag
import com.lanrevex.network.api.FeedPrivateApi
import com.lanrevex.network.api.FeedPublicApi
import com.lanrevex.network.api.FeedTradingApi
import contextutil.ContextHolder
import ec0.k_2
import ec0.l_2
import ec0.x_2
import ec0.z_2
import feature.flags.FeatureFlagProvider2
import java.io.File
import java.util.concurrent.TimeUnit
import we0.d0_2

/**
 * Built once when this file is initialised and shared by every JSON converter below, so a change
 * to its settings reaches all four of those builders.
 */
private val json = bc0.p_2.b { c(true) }

/**
 * Resolved on first use, not when the module is declared, so the container must already hold a
 * FeatureFlagProvider2 binding by the time the first client is built.
 */
private val featureManager: FeatureFlagProvider2 by lazy(FeatureManagerProvider)

/**
 * Read once per process because of lazy: a remote-config change after the first client is built
 * does not reach clients built later.
 */
private val isSslCrashFixEnabled: Boolean by lazy(SslCrashFixFlagProvider)

val appModule: de0.a_2 = ie0.b_2.b(false, AppModuleConfigurer)

private object AppModuleConfigurer : (de0.a_2) -> Unit {
    override fun invoke(module: de0.a_2) {
        configureModule(module)
    }
}

/**
 * Registered as a factory, so every resolution runs this again and hands out a fresh builder. The
 * auth-token consumer then appends to its own builder and not to one shared with the unauthorised
 * consumers.
 */
private object OkHttpClientFactory : (he0.a_2, ee0.a_2) -> z_2.a_2 {
    override fun invoke(scope: he0.a_2, parametersHolder: ee0.a_2): z_2.a_2 {
        // The three steps passed to a(...) here keep the order written; the ContextHolder one is
        // appended after them.
        val builder = z_2.a_2()
            .a(ExternalSourceInterceptor())
            .a(
                TokenExpirationInterceptor(
                    scope.e(ErrorReporter::class, null, null),
                    scope.e(ResettableState::class, null, null)
                )
            )
            .a(
                ConnectivityInterceptor(
                    nd0.b_2.a(scope),
                    scope.e(ErrorReporter::class, null, null),
                    scope.e(AnalyticsManager::class, null, null)
                )
            )
            .f(15L, TimeUnit.SECONDS)
            .j(true)

        // With the SSL crash fix flag on, connection specs are restricted and connections are not kept alive
        if (isSslCrashFixEnabled) {
            builder
                .h(listOf(l_2.k, l_2.a_2(l_2.i).b().a().c()))
                .g(k_2(0, 1L, TimeUnit.NANOSECONDS))
                .P(1L, TimeUnit.SECONDS)
        }

        // getContextProvider() may return null, and then nothing is appended.
        ContextHolder.getContextProvider()?.let { chuckInterceptor ->
            builder.a(chuckInterceptor)
        }

        // These two calls come after the flag branch, so they apply whether or not the flag is on.
        return builder
            .T(60L, TimeUnit.SECONDS)
            .R(60L, TimeUnit.SECONDS)
    }
}

/**
 * A factory as well, so each Retrofit builder that asks for it gets its own GsonBuilder.
 */
private object GsonFactory : (he0.a_2, ee0.a_2) -> GsonBuilder {
    override fun invoke(scope: he0.a_2, parametersHolder: ee0.a_2): GsonBuilder {
        return GsonBuilder().f()
    }
}

/**
 * Starts from a fresh common builder and appends AuthTokenInterceptor, so clients taken from the
 * UserAgentBuilderQualifier binding carry the token and clients taken from the common one do not.
 */
private object InterceptedOkHttpClientFactory : (he0.a_2, ee0.a_2) -> z_2.a_2 {
    override fun invoke(scope: he0.a_2, parametersHolder: ee0.a_2): z_2.a_2 {
        val baseClient = scope.e(
            z_2.a_2::class,
            Qualifier.CommonHttpOkBuilderQualifier,
            null
        ) as z_2.a_2

        return baseClient.a(
            AuthTokenInterceptor(
                scope.e(TokenProvider::class, null, null)
            )
        )
    }
}

private object TertiaryRetrofitBuilder : (he0.a_2, ee0.a_2) -> d0_2.b_2 {
    override fun invoke(scope: he0.a_2, parametersHolder: ee0.a_2): d0_2.b_2 {
        return d0_2.b_2()
            .d(AppConfig2.getMapiBaseUrl())
            .g(
                (scope.e(
                    z_2.a_2::class,
                    Qualifier.CommonHttpOkBuilderQualifier,
                    null
                ) as z_2.a_2).c()
            )
            .b(
                ye0.a_2.g(
                    (scope.e(
                        GsonBuilder::class,
                        Qualifier.CommonGsonBuilderQualifier,
                        null
                    ) as GsonBuilder).b()
                )
            )
            .a(ApiExceptionCallAdapterFactory())
    }
}

/**
 * Registered under FeedRetrofitBuilderQualifier; it uses the mapi base URL with the token-carrying
 * client and the shared json converter.
 */
private object JsonApiRetrofitBuilderA : (he0.a_2, ee0.a_2) -> d0_2.b_2 {
    override fun invoke(scope: he0.a_2, parametersHolder: ee0.a_2): d0_2.b_2 {
        return d0_2.b_2()
            .d(AppConfig2.getMapiBaseUrl())
            .g(
                (scope.e(
                    z_2.a_2::class,
                    Qualifier.UserAgentBuilderQualifier,
                    null
                ) as z_2.a_2).c()
            )
            .b(no.c_2.a(json, x_2.a("application/json")))
            .a(ApiExceptionCallAdapterFactory())
    }
}

/**
 * Registered under UnauthorizedKotlinXRetrofitBuilderQualifier; same URL and converter as
 * JsonApiRetrofitBuilderA, but the client has no AuthTokenInterceptor.
 */
private object JsonApiRetrofitBuilderB : (he0.a_2, ee0.a_2) -> d0_2.b_2 {
    override fun invoke(scope: he0.a_2, parametersHolder: ee0.a_2): d0_2.b_2 {
        return d0_2.b_2()
            .d(AppConfig2.getMapiBaseUrl())
            .g(
                (scope.e(
                    z_2.a_2::class,
                    Qualifier.CommonHttpOkBuilderQualifier,
                    null
                ) as z_2.a_2).c()
            )
            .b(no.c_2.a(json, x_2.a("application/json")))
            .a(ApiExceptionCallAdapterFactory())
    }
}

/**
 * Registered under AuthorizedFeedRetrofitBuilderQualifier; feed URL with the token-carrying
 * client.
 */
private object JsonApiRetrofitBuilderC : (he0.a_2, ee0.a_2) -> d0_2.b_2 {
    override fun invoke(scope: he0.a_2, parametersHolder: ee0.a_2): d0_2.b_2 {
        return d0_2.b_2()
            .d(AppConfig2.getFeedApiUrl())
            .g(
                (scope.e(
                    z_2.a_2::class,
                    Qualifier.UserAgentBuilderQualifier,
                    null
                ) as z_2.a_2).c()
            )
            .b(no.c_2.a(json, x_2.a("application/json")))
            .a(ApiExceptionCallAdapterFactory())
    }
}

/**
 * Registered under UnauthorizedFeedKotlinXRetrofitBuilderQualifier; feed URL with the client that
 * has no AuthTokenInterceptor.
 */
private object JsonApiRetrofitBuilderD : (he0.a_2, ee0.a_2) -> d0_2.b_2 {
    override fun invoke(scope: he0.a_2, parametersHolder: ee0.a_2): d0_2.b_2 {
        return d0_2.b_2()
            .d(AppConfig2.getFeedApiUrl())
            .g(
                (scope.e(
                    z_2.a_2::class,
                    Qualifier.CommonHttpOkBuilderQualifier,
                    null
                ) as z_2.a_2).c()
            )
            .b(
                no.c_2.a(
                    json,
                    x_2.a("application/json")
                )
            )
            .a(ApiExceptionCallAdapterFactory())
    }
}

/**
 * Unlike the other mapi builders, this one takes neither the shared GsonBuilder nor json.
 */
private object PlainRetrofitBuilder : (he0.a_2, ee0.a_2) -> d0_2.b_2 {
    override fun invoke(scope: he0.a_2, parametersHolder: ee0.a_2): d0_2.b_2 {
        return d0_2.b_2()
            .d(AppConfig2.getMapiBaseUrl())
            .g(
                (scope.e(
                    z_2.a_2::class,
                    Qualifier.CommonHttpOkBuilderQualifier,
                    null
                ) as z_2.a_2).c()
            )
            .b(ye0.a_2.f())
            .a(ApiExceptionCallAdapterFactory())
    }
}

private object PrimaryRetrofitBuilder : (he0.a_2, ee0.a_2) -> d0_2.b_2 {
    override fun invoke(scope: he0.a_2, parametersHolder: ee0.a_2): d0_2.b_2 {
        return d0_2.b_2()
            .d(AppConfig2.getMapiBaseUrl())
            .g(
                (scope.e(
                    z_2.a_2::class,
                    Qualifier.UserAgentBuilderQualifier,
                    null
                ) as z_2.a_2).c()
            )
            .b(
                ye0.a_2.g(
                    (scope.e(
                        GsonBuilder::class,
                        Qualifier.CommonGsonBuilderQualifier,
                        null
                    ) as GsonBuilder).b()
                )
            )
            .a(ApiExceptionCallAdapterFactory())
    }
}

private object SecondaryRetrofitBuilder : (he0.a_2, ee0.a_2) -> d0_2.b_2 {
    override fun invoke(scope: he0.a_2, parametersHolder: ee0.a_2): d0_2.b_2 {
        return d0_2.b_2()
            .d(AppConfig2.getAppLinkUrl())
            .g(
                (scope.e(
                    z_2.a_2::class,
                    Qualifier.UserAgentBuilderQualifier,
                    null
                ) as z_2.a_2).c()
            )
            .b(
                ye0.a_2.g(
                    (scope.e(
                        GsonBuilder::class,
                        Qualifier.CommonGsonBuilderQualifier,
                        null
                    ) as GsonBuilder).b()
                )
            )
            .a(ApiExceptionCallAdapterFactory())
    }
}

/**
 * Uses the token-carrying builder. 10485760 = 10 × 1024 × 1024, and "picasso-cache" is a directory
 * of its own under the cache dir.
 */
private object PicassoOkHttpClient : (he0.a_2, ee0.a_2) -> j40.u_2.b_2 {
    override fun invoke(scope: he0.a_2, parametersHolder: ee0.a_2): j40.u_2.b_2 {
        return j40.u_2.b_2(App.a()).b(
            j40.t_2(
                (scope.e(
                    z_2.a_2::class,
                    Qualifier.UserAgentBuilderQualifier,
                    null
                ) as z_2.a_2).d(
                    ec0.c_2(
                        File(nd0.b_2.a(scope).cacheDir, "picasso-cache"),
                        10485760L
                    )
                )
                    .c()
            )
        )
    }
}

/**
 * Same size as the Picasso cache, but under "coil-cache", so the two caches never write into the
 * same directory.
 */
private object CoilImageLoader : (he0.a_2, ee0.a_2) -> i9.g_2 {
    override fun invoke(scope: he0.a_2, parametersHolder: ee0.a_2): i9.g_2 {
        return i9.g_2.a_2(App.a()).i(
            (scope.e(
                z_2.a_2::class,
                Qualifier.UserAgentBuilderQualifier,
                null
            ) as z_2.a_2).d(
                ec0.c_2(
                    File(nd0.b_2.a(scope).cacheDir, "coil-cache"),
                    10485760L
                )
            )
                .c()
        )
            .c()
    }
}

/**
 * A factory, so this resolves the singleton builder and calls it again on every resolution of
 * FeedPrivateApi.
 */
private object FeedPrivateApiFactory : (he0.a_2, ee0.a_2) -> FeedPrivateApi {
    override fun invoke(scope: he0.a_2, parametersHolder: ee0.a_2): FeedPrivateApi {
        return (scope.e(
            d0_2.b_2::class,
            Qualifier.AuthorizedFeedRetrofitBuilderQualifier,
            null
        ) as d0_2.b_2).e().b(FeedPrivateApi::class.java)
    }
}

/**
 * Takes the feed URL with the client that has no AuthTokenInterceptor.
 */
private object FeedPublicApiFactory : (he0.a_2, ee0.a_2) -> FeedPublicApi {
    override fun invoke(scope: he0.a_2, parametersHolder: ee0.a_2): FeedPublicApi {
        return (scope.e(
            d0_2.b_2::class,
            Qualifier.UnauthorizedFeedKotlinXRetrofitBuilderQualifier,
            null
        ) as d0_2.b_2).e().b(FeedPublicApi::class.java)
    }
}

/**
 * FeedRetrofitBuilderQualifier points at JsonApiRetrofitBuilderA, which uses the mapi base URL and
 * not the feed URL.
 */
private object FeedTradingApiFactory : (he0.a_2, ee0.a_2) -> FeedTradingApi {
    override fun invoke(scope: he0.a_2, parametersHolder: ee0.a_2): FeedTradingApi {
        return (scope.e(
            d0_2.b_2::class,
            Qualifier.FeedRetrofitBuilderQualifier,
            null
        ) as d0_2.b_2).e().b(FeedTradingApi::class.java)
    }
}

/**
 * Goes through the global container rather than a scope, so it only works once that container is
 * started.
 */
private object FeatureManagerProvider : () -> FeatureFlagProvider2 {
    override fun invoke(): FeatureFlagProvider2 {
        val koin = yd0.b_2.get()
        return koin.h().e().e(FeatureFlagProvider2::class, null, null)
    }
}

private object SslCrashFixFlagProvider : () -> Boolean {
    override fun invoke(): Boolean {
        return featureManager.isFeatureFlagEnabled(RemoteConfigFlag.OKHHTP_SSL_CRASH_FIX)
    }
}

/**
 * Every Retrofit builder here is bound to the same type d0_2.b_2, so the qualifier alone tells
 * them apart. Reusing a qualifier would make two of these definitions clash.
 */
private fun AppModuleConfigurer.configureModule(module: de0.a_2) {
    val commonHttpOkBuilderQualifier =
        Qualifier.CommonHttpOkBuilderQualifier

    // A factory, not a singleton: see OkHttpClientFactory for why each consumer needs its own
    // builder.
    be0.a_2(
        zd0.a_2(
            ge0.c_2.a(),
            z_2.a_2::class,
            commonHttpOkBuilderQualifier,
            OkHttpClientFactory,
            zd0.d_2.Factory,
            emptyList()
        )
    ).also { factoryInstance ->
        module.f(factoryInstance)
        zd0.e_2(module, factoryInstance)
    }

    val commonGsonBuilderQualifier =
        Qualifier.CommonGsonBuilderQualifier

    be0.a_2(
        zd0.a_2(
            ge0.c_2.a(),
            GsonBuilder::class,
            commonGsonBuilderQualifier,
            GsonFactory,
            zd0.d_2.Factory,
            emptyList()
        )
    ).also { factoryInstance ->
        module.f(factoryInstance)
        zd0.e_2(module, factoryInstance)
    }

    val userAgentBuilderQualifier =
        Qualifier.UserAgentBuilderQualifier

    // A singleton: the token-carrying builder is built once, and all of its consumers
    // (PrimaryRetrofitBuilder, SecondaryRetrofitBuilder, JsonApiRetrofitBuilderA and C, Picasso,
    // Coil) get that same instance.
    be0.e_2(
        zd0.a_2(
            ge0.c_2.a(),
            z_2.a_2::class,
            userAgentBuilderQualifier,
            InterceptedOkHttpClientFactory,
            zd0.d_2.Singleton,
            emptyList()
        )
    ).also { singleInstance ->
        module.f(singleInstance)
        if (module.e()) {
            module.g(singleInstance)
        }
        zd0.e_2(module, singleInstance)
    }

    val commonRetrofitBuilderQualifier =
        Qualifier.CommonRetrofitBuilderQualifier

    // CommonRetrofitBuilderQualifier: mapi base URL, the client with no AuthTokenInterceptor, and
    // the shared GsonBuilder.
    be0.e_2(
        zd0.a_2(
            ge0.c_2.a(),
            d0_2.b_2::class,
            commonRetrofitBuilderQualifier,
            TertiaryRetrofitBuilder,
            zd0.d_2.Singleton,
            emptyList()
        )
    ).also { singleInstance ->
        module.f(singleInstance)
        if (module.e()) {
            module.g(singleInstance)
        }
        zd0.e_2(module, singleInstance)
    }

    val feedRetrofitBuilderQualifier =
        Qualifier.FeedRetrofitBuilderQualifier

    be0.e_2(
        zd0.a_2(
            ge0.c_2.a(),
            d0_2.b_2::class,
            feedRetrofitBuilderQualifier,
            JsonApiRetrofitBuilderA,
            zd0.d_2.Singleton,
            emptyList()
        )
    ).also { singleInstance ->
        module.f(singleInstance)
        if (module.e()) {
            module.g(singleInstance)
        }
        zd0.e_2(module, singleInstance)
    }

    val unauthorizedKotlinXRetrofitBuilderQualifier =
        Qualifier.UnauthorizedKotlinXRetrofitBuilderQualifier

    be0.e_2(
        zd0.a_2(
            ge0.c_2.a(),
            d0_2.b_2::class,
            unauthorizedKotlinXRetrofitBuilderQualifier,
            JsonApiRetrofitBuilderB,
            zd0.d_2.Singleton,
            emptyList()
        )
    ).also { singleInstance ->
        module.f(singleInstance)
        if (module.e()) {
            module.g(singleInstance)
        }
        zd0.e_2(module, singleInstance)
    }

    val authorizedFeedRetrofitBuilderQualifier =
        Qualifier.AuthorizedFeedRetrofitBuilderQualifier

    be0.e_2(
        zd0.a_2(
            ge0.c_2.a(),
            d0_2.b_2::class,
            authorizedFeedRetrofitBuilderQualifier,
            JsonApiRetrofitBuilderC,
            zd0.d_2.Singleton,
            emptyList()
        )
    ).also { singleInstance ->
        module.f(singleInstance)
        if (module.e()) {
            module.g(singleInstance)
        }
        zd0.e_2(module, singleInstance)
    }

    val unauthorizedFeedKotlinXRetrofitBuilderQualifier =
        Qualifier.UnauthorizedFeedKotlinXRetrofitBuilderQualifier

    be0.e_2(
        zd0.a_2(
            ge0.c_2.a(),
            d0_2.b_2::class,
            unauthorizedFeedKotlinXRetrofitBuilderQualifier,
            JsonApiRetrofitBuilderD,
            zd0.d_2.Singleton,
            emptyList()
        )
    ).also { singleInstance ->
        module.f(singleInstance)
        if (module.e()) {
            module.g(singleInstance)
        }
        zd0.e_2(module, singleInstance)
    }

    val withoutNullRetrofitBuilderQualifier =
        Qualifier.WithoutNullRetrofitBuilderQualifier

    be0.e_2(
        zd0.a_2(
            ge0.c_2.a(),
            d0_2.b_2::class,
            withoutNullRetrofitBuilderQualifier,
            PlainRetrofitBuilder,
            zd0.d_2.Singleton,
            emptyList()
        )
    ).also { singleInstance ->
        module.f(singleInstance)
        if (module.e()) {
            module.g(singleInstance)
        }
        zd0.e_2(module, singleInstance)
    }

    val userAgentRetrofitBuilderQualifier =
        Qualifier.UserAgentRetrofitBuilderQualifier

    // UserAgentRetrofitBuilderQualifier: like the common Retrofit builder, but with the
    // token-carrying client.
    be0.e_2(
        zd0.a_2(
            ge0.c_2.a(),
            d0_2.b_2::class,
            userAgentRetrofitBuilderQualifier,
            PrimaryRetrofitBuilder,
            zd0.d_2.Singleton,
            emptyList()
        )
    ).also { singleInstance ->
        module.f(singleInstance)
        if (module.e()) {
            module.g(singleInstance)
        }
        zd0.e_2(module, singleInstance)
    }

    val cpaRetrofitBuilderQualifier =
        Qualifier.CpaRetrofitBuilderQualifier

    // CpaRetrofitBuilderQualifier is the only builder whose base URL comes from getAppLinkUrl().
    be0.e_2(
        zd0.a_2(
            ge0.c_2.a(),
            d0_2.b_2::class,
            cpaRetrofitBuilderQualifier,
            SecondaryRetrofitBuilder,
            zd0.d_2.Singleton,
            emptyList()
        )
    ).also { singleInstance ->
        module.f(singleInstance)
        if (module.e()) {
            module.g(singleInstance)
        }
        zd0.e_2(module, singleInstance)
    }

    val authorizedPicassoBuilderQualifier =
        Qualifier.AuthorizedPicassoBuilderQualifier

    be0.e_2(
        zd0.a_2(
            ge0.c_2.a(),
            j40.u_2.b_2::class,
            authorizedPicassoBuilderQualifier,
            PicassoOkHttpClient,
            zd0.d_2.Singleton,
            emptyList()
        )
    ).also { singleInstance ->
        module.f(singleInstance)
        if (module.e()) {
            module.g(singleInstance)
        }
        zd0.e_2(module, singleInstance)
    }

    val authorizedCoilImageLoaderQualifier =
        Qualifier.AuthorizedCoilImageLoaderQualifier

    be0.e_2(
        zd0.a_2(
            ge0.c_2.a(),
            i9.g_2::class,
            authorizedCoilImageLoaderQualifier,
            CoilImageLoader,
            zd0.d_2.Singleton,
            emptyList()
        )
    ).also { singleInstance ->
        module.f(singleInstance)
        if (module.e()) {
            module.g(singleInstance)
        }
        zd0.e_2(module, singleInstance)
    }

    // The three API bindings take no qualifier, so each type may be bound only once in this
    // module.
    be0.a_2(
        zd0.a_2(
            ge0.c_2.a(),
            FeedPrivateApi::class,
            null,
            FeedPrivateApiFactory,
            zd0.d_2.Factory,
            emptyList()
        )
    ).also { factoryInstance ->
        module.f(factoryInstance)
        zd0.e_2(module, factoryInstance)
    }

    be0.a_2(
        zd0.a_2(
            ge0.c_2.a(),
            FeedPublicApi::class,
            null,
            FeedPublicApiFactory,
            zd0.d_2.Factory,
            emptyList()
        )
    ).also { factoryInstance ->
        module.f(factoryInstance)
        zd0.e_2(module, factoryInstance)
    }

    be0.a_2(
        zd0.a_2(
            ge0.c_2.a(),
            FeedTradingApi::class,
            null,
            FeedTradingApiFactory,
            zd0.d_2.Factory,
            emptyList()
        )
    ).also { factoryInstance ->
        module.f(factoryInstance)
        zd0.e_2(module, factoryInstance)
    }
}
