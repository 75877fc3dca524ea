/*
 * Builds the Koin module that wires the app's HTTP stack: common OkHttp client builders, Gson and
 * kotlinx.serialization converters, eight Retrofit builders told apart by qualifier, two image
 * loaders and three feed API interfaces. OkHttpClientFactory assembles the common interceptor
 * chain, and InterceptedOkHttpClientFactory takes a fresh copy of it and adds a token interceptor.
 * The Retrofit and image builders build their clients from one of those two, and the API factories
 * build Retrofit instances from the Retrofit builders. The SSL behaviour depends on a remote flag
 * that is read lazily from the global Koin root scope, so Koin must already be started with a
 * FeatureFlagProvider2 before the first HTTP builder is requested.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.di

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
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
import okhttp3.Cache
import okhttp3.ConnectionPool
import okhttp3.ConnectionSpec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import feature.flags.FeatureFlagProvider2
import java.io.File
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import coil.ImageLoader
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.registry.ScopeRegistry
import org.koin.dsl.module

/**
 * Shared by the four kotlinx.serialization Retrofit builders; ignoreUnknownKeys lets responses
 * carry fields the model classes lack without a decoding exception.
 */
private val json = Json { ignoreUnknownKeys = true }

/**
 * Resolved on first access, not when the file loads, because the global Koin context and its root
 * scope must exist first; once resolved, the same provider is kept for the process.
 */
private val featureManager: FeatureFlagProvider2 by lazy(FeatureManagerProvider)

/**
 * Read once, on the first OkHttpClientFactory call, and then cached; a later change of the remote
 * flag does not affect clients built afterwards in the same process.
 */
private val isSslCrashFixEnabled: Boolean by lazy(SslCrashFixFlagProvider)

/**
 * createdAtStart is false, so the singles declared here are built on first request, not when Koin
 * loads the module.
 */
object AppDependencies { val appModule: Module = module(false, AppModuleConfigurer) }

/**
 * Serves as the module declaration lambda; invoke only forwards the module to configureModule
 * below.
 */
private object AppModuleConfigurer : (Module) -> Unit {
    override fun invoke(module: Module) {
        configureModule(module)
    }
}

/**
 * Registered as a factory, so every lookup under CommonHttpOkBuilderQualifier returns a new,
 * mutable builder; a caller that adds interceptors to it or builds it never changes what another
 * caller gets.
 */
private object OkHttpClientFactory : (Scope, ParametersHolder) -> OkHttpClient.Builder {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): OkHttpClient.Builder {
        // Interceptors run in the order they are added: ExternalSourceInterceptor, then
        // TokenExpirationInterceptor, then ConnectivityInterceptor, then the optional one appended
        // below. ErrorReporter is resolved once for each of the two interceptors that need it.
        // Connects give up after 15 seconds, and a failed connection attempt may be retried.
        val builder = OkHttpClient.Builder()
            .addInterceptor(ExternalSourceInterceptor())
            .addInterceptor(
                TokenExpirationInterceptor(
                    scope.get(ErrorReporter::class, null, null),
                    scope.get(ResettableState::class, null, null)
                )
            )
            .addInterceptor(
                ConnectivityInterceptor(
                    scope.androidContext(),
                    scope.get(ErrorReporter::class, null, null),
                    scope.get(AnalyticsManager::class, null, null)
                )
            )
            .connectTimeout(15L, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)

        // With the SSL crash fix flag on, connection specs are restricted and connections are not kept alive
        if (isSslCrashFixEnabled) {
            // The pool keeps zero idle connections with a 1 ns keep-alive, so a connection is
            // dropped as soon as it goes idle, and pings go out every second on HTTP/2 and web
            // socket connections. The specs allow cleartext plus a MODERN_TLS-based spec that
            // accepts every TLS version and cipher suite the socket enables. Each factory call
            // creates its own pool.
            builder
                .connectionSpecs(listOf(ConnectionSpec.CLEARTEXT, ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).allEnabledTlsVersions().allEnabledCipherSuites().build()))
                .connectionPool(ConnectionPool(0, 1L, TimeUnit.NANOSECONDS))
                .pingInterval(1L, TimeUnit.SECONDS)
        }

        // The provider may be null, and then nothing is appended.
        ContextHolder.provider?.let { chuckInterceptor ->
            builder.addInterceptor(chuckInterceptor)
        }

        // Read and write timeouts are 60 seconds each, four times the 15-second connect timeout
        // set above.
        return builder
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
    }
}

/**
 * Factory binding, so each consumer gets its own builder; lenient mode lets Gson accept some
 * malformed JSON instead of failing.
 */
private object GsonFactory : (Scope, ParametersHolder) -> GsonBuilder {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GsonBuilder {
        return GsonBuilder().setLenient()
    }
}

/**
 * Starts from a fresh common builder, because that lookup is a factory, so adding
 * AuthTokenInterceptor here leaves the common chain untouched. The token interceptor ends up last
 * in the chain, after any interceptor taken from ContextHolder.provider.
 */
private object InterceptedOkHttpClientFactory : (Scope, ParametersHolder) -> OkHttpClient.Builder {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): OkHttpClient.Builder {
        val baseClient = scope.get(
            OkHttpClient.Builder::class,
            Qualifier.CommonHttpOkBuilderQualifier,
            null
        ) as OkHttpClient.Builder

        return baseClient.addInterceptor(
            AuthTokenInterceptor(
                scope.get(TokenProvider::class, null, null)
            )
        )
    }
}

/**
 * Uses mapiBaseUrl, the common client without the token interceptor, and the lenient Gson, under
 * CommonRetrofitBuilderQualifier. The eight Retrofit builders below differ only in base URL,
 * client and converter, and each wraps calls through ApiExceptionCallAdapterFactory.
 */
private object TertiaryRetrofitBuilder : (Scope, ParametersHolder) -> Retrofit.Builder {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Retrofit.Builder {
        return Retrofit.Builder()
            .baseUrl(AppConfig2.mapiBaseUrl)
            .client(
                (scope.get(
                    OkHttpClient.Builder::class,
                    Qualifier.CommonHttpOkBuilderQualifier,
                    null
                ) as OkHttpClient.Builder).build()
            )
            .addConverterFactory(
                GsonConverterFactory.create(
                    (scope.get(
                        GsonBuilder::class,
                        Qualifier.CommonGsonBuilderQualifier,
                        null
                    ) as GsonBuilder).create()
                )
            )
            .addCallAdapterFactory(ApiExceptionCallAdapterFactory())
    }
}

/**
 * Uses mapiBaseUrl, the token-bearing client and the shared Json converter, under
 * FeedRetrofitBuilderQualifier; FeedTradingApiFactory builds from it.
 */
private object JsonApiRetrofitBuilderA : (Scope, ParametersHolder) -> Retrofit.Builder {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Retrofit.Builder {
        return Retrofit.Builder()
            .baseUrl(AppConfig2.mapiBaseUrl)
            .client(
                (scope.get(
                    OkHttpClient.Builder::class,
                    Qualifier.UserAgentBuilderQualifier,
                    null
                ) as OkHttpClient.Builder).build()
            )
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .addCallAdapterFactory(ApiExceptionCallAdapterFactory())
    }
}

/**
 * Uses mapiBaseUrl, the common client without the token interceptor and the shared Json converter,
 * under UnauthorizedKotlinXRetrofitBuilderQualifier.
 */
private object JsonApiRetrofitBuilderB : (Scope, ParametersHolder) -> Retrofit.Builder {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Retrofit.Builder {
        return Retrofit.Builder()
            .baseUrl(AppConfig2.mapiBaseUrl)
            .client(
                (scope.get(
                    OkHttpClient.Builder::class,
                    Qualifier.CommonHttpOkBuilderQualifier,
                    null
                ) as OkHttpClient.Builder).build()
            )
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .addCallAdapterFactory(ApiExceptionCallAdapterFactory())
    }
}

/**
 * Uses feedApiUrl with the token-bearing client and Json, under
 * AuthorizedFeedRetrofitBuilderQualifier; FeedPrivateApiFactory builds from it.
 */
private object JsonApiRetrofitBuilderC : (Scope, ParametersHolder) -> Retrofit.Builder {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Retrofit.Builder {
        return Retrofit.Builder()
            .baseUrl(AppConfig2.feedApiUrl)
            .client(
                (scope.get(
                    OkHttpClient.Builder::class,
                    Qualifier.UserAgentBuilderQualifier,
                    null
                ) as OkHttpClient.Builder).build()
            )
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .addCallAdapterFactory(ApiExceptionCallAdapterFactory())
    }
}

/**
 * Uses feedApiUrl with the common client and Json, under
 * UnauthorizedFeedKotlinXRetrofitBuilderQualifier; FeedPublicApiFactory builds from it.
 */
private object JsonApiRetrofitBuilderD : (Scope, ParametersHolder) -> Retrofit.Builder {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Retrofit.Builder {
        return Retrofit.Builder()
            .baseUrl(AppConfig2.feedApiUrl)
            .client(
                (scope.get(
                    OkHttpClient.Builder::class,
                    Qualifier.CommonHttpOkBuilderQualifier,
                    null
                ) as OkHttpClient.Builder).build()
            )
            .addConverterFactory(
                json.asConverterFactory(
                    "application/json".toMediaType()
                )
            )
            .addCallAdapterFactory(ApiExceptionCallAdapterFactory())
    }
}

/**
 * Matches TertiaryRetrofitBuilder except that GsonConverterFactory.create() uses a default Gson
 * rather than the lenient one; bound under WithoutNullRetrofitBuilderQualifier.
 */
private object PlainRetrofitBuilder : (Scope, ParametersHolder) -> Retrofit.Builder {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Retrofit.Builder {
        return Retrofit.Builder()
            .baseUrl(AppConfig2.mapiBaseUrl)
            .client(
                (scope.get(
                    OkHttpClient.Builder::class,
                    Qualifier.CommonHttpOkBuilderQualifier,
                    null
                ) as OkHttpClient.Builder).build()
            )
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(ApiExceptionCallAdapterFactory())
    }
}

/**
 * Uses mapiBaseUrl with the token-bearing client and the lenient Gson, under
 * UserAgentRetrofitBuilderQualifier.
 */
private object PrimaryRetrofitBuilder : (Scope, ParametersHolder) -> Retrofit.Builder {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Retrofit.Builder {
        return Retrofit.Builder()
            .baseUrl(AppConfig2.mapiBaseUrl)
            .client(
                (scope.get(
                    OkHttpClient.Builder::class,
                    Qualifier.UserAgentBuilderQualifier,
                    null
                ) as OkHttpClient.Builder).build()
            )
            .addConverterFactory(
                GsonConverterFactory.create(
                    (scope.get(
                        GsonBuilder::class,
                        Qualifier.CommonGsonBuilderQualifier,
                        null
                    ) as GsonBuilder).create()
                )
            )
            .addCallAdapterFactory(ApiExceptionCallAdapterFactory())
    }
}

/**
 * Uses affiliateUrl with the token-bearing client and the lenient Gson, under
 * CpaRetrofitBuilderQualifier; it is the only builder on that base URL.
 */
private object SecondaryRetrofitBuilder : (Scope, ParametersHolder) -> Retrofit.Builder {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Retrofit.Builder {
        return Retrofit.Builder()
            .baseUrl(AppConfig2.affiliateUrl)
            .client(
                (scope.get(
                    OkHttpClient.Builder::class,
                    Qualifier.UserAgentBuilderQualifier,
                    null
                ) as OkHttpClient.Builder).build()
            )
            .addConverterFactory(
                GsonConverterFactory.create(
                    (scope.get(
                        GsonBuilder::class,
                        Qualifier.CommonGsonBuilderQualifier,
                        null
                    ) as GsonBuilder).create()
                )
            )
            .addCallAdapterFactory(ApiExceptionCallAdapterFactory())
    }
}

/**
 * Builds the token-bearing client, then uses newBuilder to derive a second client that adds a disk
 * cache. The value 10485760 bytes is 10 × 1024 × 1024, a 10 MiB cache in the picasso-cache folder
 * of the app cache directory. OkHttp3Downloader fetches images through that derived client.
 */
private object PicassoOkHttpClient : (Scope, ParametersHolder) -> Picasso.Builder {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Picasso.Builder {
        return Picasso.Builder(App.instance()).downloader(
            OkHttp3Downloader(
                (scope.get(
                    OkHttpClient.Builder::class,
                    Qualifier.UserAgentBuilderQualifier,
                    null
                ) as OkHttpClient.Builder).build().newBuilder().cache(
                    Cache(
                        File(scope.androidContext().cacheDir, "picasso-cache"),
                        10485760L
                    )
                )
                    .build()
            )
        )
    }
}

/**
 * Derives its client the same way as the Picasso setup but uses its own 10 MiB coil-cache folder,
 * so the two image libraries never share a disk cache directory.
 */
private object CoilImageLoader : (Scope, ParametersHolder) -> ImageLoader {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ImageLoader {
        return ImageLoader.Builder(App.instance()).okHttpClient(
            (scope.get(
                OkHttpClient.Builder::class,
                Qualifier.UserAgentBuilderQualifier,
                null
            ) as OkHttpClient.Builder).build().newBuilder().cache(
                Cache(
                    File(scope.androidContext().cacheDir, "coil-cache"),
                    10485760L
                )
            )
                .build()
        )
            .build()
    }
}

/**
 * Registered as a factory, so every lookup builds a new Retrofit and proxy from the shared
 * builder; that builder targets feedApiUrl with the token-bearing client.
 */
private object FeedPrivateApiFactory : (Scope, ParametersHolder) -> FeedPrivateApi {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FeedPrivateApi {
        return (scope.get(
            Retrofit.Builder::class,
            Qualifier.AuthorizedFeedRetrofitBuilderQualifier,
            null
        ) as Retrofit.Builder).build().create(FeedPrivateApi::class.java)
    }
}

/**
 * Builds from the feedApiUrl builder that uses the common client, so its requests pass through no
 * AuthTokenInterceptor.
 */
private object FeedPublicApiFactory : (Scope, ParametersHolder) -> FeedPublicApi {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FeedPublicApi {
        return (scope.get(
            Retrofit.Builder::class,
            Qualifier.UnauthorizedFeedKotlinXRetrofitBuilderQualifier,
            null
        ) as Retrofit.Builder).build().create(FeedPublicApi::class.java)
    }
}

/**
 * The builder behind FeedRetrofitBuilderQualifier uses mapiBaseUrl, not feedApiUrl, together with
 * the token-bearing client and Json.
 */
private object FeedTradingApiFactory : (Scope, ParametersHolder) -> FeedTradingApi {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FeedTradingApi {
        return (scope.get(
            Retrofit.Builder::class,
            Qualifier.FeedRetrofitBuilderQualifier,
            null
        ) as Retrofit.Builder).build().create(FeedTradingApi::class.java)
    }
}

/**
 * Looks up FeatureFlagProvider2 without a qualifier in the global root scope, because it runs from
 * a top-level lazy and has no definition scope to use.
 */
private object FeatureManagerProvider : () -> FeatureFlagProvider2 {
    override fun invoke(): FeatureFlagProvider2 {
        val koin = GlobalContext.get()
        return koin.scopeRegistry.rootScope.get(FeatureFlagProvider2::class, null, null)
    }
}

/**
 * Backs isSslCrashFixEnabled; reading featureManager here is what first triggers the root-scope
 * lookup above.
 */
private object SslCrashFixFlagProvider : () -> Boolean {
    override fun invoke(): Boolean {
        return featureManager.isFeatureFlagEnabled(RemoteConfigFlag.OKHHTP_SSL_CRASH_FIX)
    }
}

/**
 * Every Retrofit builder here is bound to the same type Retrofit.Builder, so the qualifier alone tells
 * them apart. Reusing a qualifier would make two of these definitions clash.
 */
private fun AppModuleConfigurer.configureModule(module: Module) {
    val commonHttpOkBuilderQualifier =
        Qualifier.CommonHttpOkBuilderQualifier

    // Factory binding, so InterceptedOkHttpClientFactory and each Retrofit builder that uses this
    // qualifier get a separate builder instance and a separate client.
    module.factory<OkHttpClient.Builder>(commonHttpOkBuilderQualifier, definition = OkHttpClientFactory)

    val commonGsonBuilderQualifier =
        Qualifier.CommonGsonBuilderQualifier

    // Also a factory, so each Gson-based Retrofit builder calls create() on its own GsonBuilder.
    module.factory<GsonBuilder>(commonGsonBuilderQualifier, definition = GsonFactory)

    val userAgentBuilderQualifier =
        Qualifier.UserAgentBuilderQualifier

    // Single binding, so the token interceptor is added once, to one builder instance. Each
    // build() from that builder, by the Retrofit builders and the image loaders, yields a client
    // with that same chain.
    module.single<OkHttpClient.Builder>(userAgentBuilderQualifier, definition = InterceptedOkHttpClientFactory)

    val commonRetrofitBuilderQualifier =
        Qualifier.CommonRetrofitBuilderQualifier

    // The Retrofit builders are singles, each configured once and shared; the API factories below
    // only call build() on them.
    module.single<Retrofit.Builder>(commonRetrofitBuilderQualifier, definition = TertiaryRetrofitBuilder)

    val feedRetrofitBuilderQualifier =
        Qualifier.FeedRetrofitBuilderQualifier

    module.single<Retrofit.Builder>(feedRetrofitBuilderQualifier, definition = JsonApiRetrofitBuilderA)

    val unauthorizedKotlinXRetrofitBuilderQualifier =
        Qualifier.UnauthorizedKotlinXRetrofitBuilderQualifier

    module.single<Retrofit.Builder>(unauthorizedKotlinXRetrofitBuilderQualifier, definition = JsonApiRetrofitBuilderB)

    val authorizedFeedRetrofitBuilderQualifier =
        Qualifier.AuthorizedFeedRetrofitBuilderQualifier

    module.single<Retrofit.Builder>(authorizedFeedRetrofitBuilderQualifier, definition = JsonApiRetrofitBuilderC)

    val unauthorizedFeedKotlinXRetrofitBuilderQualifier =
        Qualifier.UnauthorizedFeedKotlinXRetrofitBuilderQualifier

    module.single<Retrofit.Builder>(unauthorizedFeedKotlinXRetrofitBuilderQualifier, definition = JsonApiRetrofitBuilderD)

    val withoutNullRetrofitBuilderQualifier =
        Qualifier.WithoutNullRetrofitBuilderQualifier

    module.single<Retrofit.Builder>(withoutNullRetrofitBuilderQualifier, definition = PlainRetrofitBuilder)

    val userAgentRetrofitBuilderQualifier =
        Qualifier.UserAgentRetrofitBuilderQualifier

    module.single<Retrofit.Builder>(userAgentRetrofitBuilderQualifier, definition = PrimaryRetrofitBuilder)

    val cpaRetrofitBuilderQualifier =
        Qualifier.CpaRetrofitBuilderQualifier

    module.single<Retrofit.Builder>(cpaRetrofitBuilderQualifier, definition = SecondaryRetrofitBuilder)

    val authorizedPicassoBuilderQualifier =
        Qualifier.AuthorizedPicassoBuilderQualifier

    // Bound as a Picasso.Builder, so consumers build the Picasso instance themselves; the
    // cache-backed downloader is created once along with this single.
    module.single<Picasso.Builder>(authorizedPicassoBuilderQualifier, definition = PicassoOkHttpClient)

    val authorizedCoilImageLoaderQualifier =
        Qualifier.AuthorizedCoilImageLoaderQualifier

    // Single binding, so the process has one ImageLoader and one cache-backed client behind it.
    module.single<ImageLoader>(authorizedCoilImageLoaderQualifier, definition = CoilImageLoader)

    // The API bindings take no qualifier; they are factories, so each injection creates a new
    // Retrofit instance and interface proxy from the shared builders.
    module.factory<FeedPrivateApi>(null, definition = FeedPrivateApiFactory)

    module.factory<FeedPublicApi>(null, definition = FeedPublicApiFactory)

    module.factory<FeedTradingApi>(null, definition = FeedTradingApiFactory)
}
