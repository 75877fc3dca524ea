package app.di2

import app.chartstate.ChartStateSource
import app.chartstate.Readiness
import app.jsonrpc.HttpJsonRpcClient
import app.jsonrpc.JsonRpcProxy
import app.koin.BaseUrlQualifier
import app.koin.Qualifier
import app.savedstate.SavedStateCache
import app.savedstate.SavedStateStore
import app.savedstate.ChartSavedStateApi
import app.savedstate.ChartSavedStateRepositoryImpl
import app.symbolstate.ClearSymbolStateUseCase
import app.symbolstate.FlushSymbolStateUseCase
import app.symbolstate.GetSymbolStateUseCase
import app.symbolstate.GetChartSavedStateUseCase
import app.symbolstate.PersistSymbolStateUseCase
import app.symbolstate.ProviderStatusUseCase
import app.symbolstate.PutSymbolStateUseCase
import app.symbolstate.SaveExecutorPool
import app.symbolstate.SavedStateRepository
import app.savedstate.ChartSavedStateComponentImpl
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

object Modules {
    // Each definition is wrapped in an instance holder, indexed in the module and
    // wrapped in a definition handle; singletons are also prepared for eager creation
    // when the module asks for it.
    val module: Module = module {
        // Singleton, so every use case below that asks for SavedStateStore shares one cache. As a
        // factory, a put and a later get would each see a separate cache.
        // Eager creation happens only when the module asks for it; otherwise the cache is built on
        // first resolution.
        // Also bound as SavedStateStore. Every use case resolves the store by that type, not by
        // SavedStateCache.
        single<SavedStateCache> {
            SavedStateCache()
        } bind SavedStateStore::class

        // Factory, so each resolution builds a new HTTP JSON-RPC client and a new proxy.
        factory<ChartSavedStateApi> {
            // The base URL must end with a slash. For example, "…/api/" gives
            // "…/api/mobile/ocs/", while a base without the slash runs straight into "mobile".
            val baseUrl = get<String>(BaseUrlQualifier) + "mobile/ocs/"
            val okHttpClient = get<OkHttpClient.Builder>(Qualifier.UserAgentBuilderQualifier).build()
            val httpJsonRpcClient = HttpJsonRpcClient(baseUrl, okHttpClient)
            JsonRpcProxy.create(ChartSavedStateApi::class.java, httpJsonRpcClient)
        }

        factory<ProviderStatusUseCase> {
            ProviderStatusUseCase(get<Readiness>())
        }

        // Bound to SavedStateRepository, which is the type that consumers request. Without the binding
        // those lookups would not find the implementation.
        factory<ChartSavedStateRepositoryImpl> {
            // Each repository therefore gets its own freshly built API proxy.
            ChartSavedStateRepositoryImpl(
                get<ChartSavedStateApi>(),
                Dispatchers.IO
            )
        } bind SavedStateRepository::class

        factory<GetChartSavedStateUseCase> {
            GetChartSavedStateUseCase(
                repository = get<SavedStateRepository>(),
                cache = get<SavedStateStore>()
            )
        }

        factory<PersistSymbolStateUseCase> {
            PersistSymbolStateUseCase(
                get<SaveExecutorPool>(),
                get<SavedStateStore>()
            )
        }

        factory<ClearSymbolStateUseCase> {
            ClearSymbolStateUseCase(
                get<SavedStateStore>()
            )
        }

        factory<GetSymbolStateUseCase> {
            GetSymbolStateUseCase(
                get<SavedStateStore>()
            )
        }

        factory<PutSymbolStateUseCase> {
            PutSymbolStateUseCase(
                get<SavedStateStore>()
            )
        }

        // Also bound as ChartStateSource, so consumers asking for that type get this component.
        factory<ChartSavedStateComponentImpl> {
            // A factory resolving factories, so each component gets fresh use cases, but they
            // all share the singleton store and pool.
            ChartSavedStateComponentImpl(
                getChartSavedStateUseCase = get<GetChartSavedStateUseCase>(),
                setChartSavedStateUseCase = get<PersistSymbolStateUseCase>(),
                setEmptyChartSavedStateUseCase = get<ClearSymbolStateUseCase>(),
                retryLastChartSavedStateUseCase = get<FlushSymbolStateUseCase>(),
                getTryDemoSavedStateUseCase = get<GetSymbolStateUseCase>(),
                setTryDemoSavedStateUseCase = get<PutSymbolStateUseCase>(),
                isTryDemoUseCase = get<ProviderStatusUseCase>(),
                chartSavedStateExecutorPoll = get<SaveExecutorPool>()
            )
        } bind ChartStateSource::class

        // Persist, flush and the component share this one pool. Each lambda runs only when its type is
        // resolved, so the component above can name the pool before this definition.
        single<SaveExecutorPool> {
            // The repository is a factory, so this singleton keeps whichever repository
            // instance it received at its own creation.
            SaveExecutorPool(
                repository = get<SavedStateRepository>(),
                dispatcher = Dispatchers.IO
            )
        }

        factory<FlushSymbolStateUseCase> {
            FlushSymbolStateUseCase(
                get<SaveExecutorPool>(),
                get<SavedStateStore>()
            )
        }
    }
}
