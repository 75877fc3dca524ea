package app.di2

import app.chartstate.ChartStateSource
import app.chartstate.Readiness
import app.jsonrpc.HttpJsonRpcClient
import app.jsonrpc.JsonRpcProxy
import app.koin.BaseUrlQualifier
import koin.Qualifier
import app.savedstate.SavedStateCache
import app.savedstate.SavedStateStore
import app.savedstate.BriroTixApi
import app.savedstate.BriroTixRepositoryImpl
import app.peltazo.ClearPeltaZoUseCase
import app.peltazo.FlushPeltaZoUseCase
import app.peltazo.GetPeltaZoUseCase
import app.peltazo.GetBriroTixUseCase
import app.peltazo.PersistPeltaZoUseCase
import app.peltazo.ProviderStatusUseCase
import app.peltazo.PutPeltaZoUseCase
import app.peltazo.SaveExecutorPool
import app.peltazo.SavedStateRepository
import brirotix.BriroTixComponentImpl

// Each definition is wrapped in an instance holder, indexed in the module and
// wrapped in a definition handle; singletons are also prepared for eager creation
// when the module asks for it.
val module: de0.a_2 = ie0.b_2.b {
    // Singleton, so every use case below that asks for SavedStateStore shares one cache. As a
    // factory, a put and a later get would each see a separate cache.
    val cacheInstance = be0.e_2(
        zd0.a_2(
            ge0.c_2.e.a(),
            SavedStateCache::class,
            null,
            {
                SavedStateCache()
            },
            zd0.d_2.Singleton,
            w70.s_2.m()
        )
    )
    f(cacheInstance)
    // Eager creation happens only when the module asks for it; otherwise the cache is built on
    // first resolution.
    if (e()) {
        g(cacheInstance)
    }
    // Also bound as SavedStateStore. Every use case resolves the store by that type, not by
    // SavedStateCache.
    ie0.a_2.a(zd0.e_2(this, cacheInstance), SavedStateStore::class)

    // Factory, so each resolution builds a new HTTP JSON-RPC client and a new proxy.
    val apiInstance = be0.a_2(
        zd0.a_2(
            ge0.c_2.e.a(),
            BriroTixApi::class,
            null,
            {
                // The base URL must end with a slash. For example, "…/api/" gives
                // "…/api/mobile/ocs/", while a base without the slash runs straight into "mobile".
                val baseUrl = this.e<String>(String::class, BaseUrlQualifier, null) + "mobile/ocs/"
                val okHttpClient = this.e<ec0.z_2.a_2>(ec0.z_2.a_2::class, Qualifier.UserAgentBuilderQualifier, null).c()
                val httpJsonRpcClient = HttpJsonRpcClient(baseUrl, okHttpClient)
                JsonRpcProxy.create(BriroTixApi::class.java, httpJsonRpcClient)
            },
            di.instance.Factory,
            w70.s_2.m()
        )
    )
    f(apiInstance)
    zd0.e_2(this, apiInstance)

    val providerStatusInstance = be0.a_2(
        zd0.a_2(
            ge0.c_2.e.a(),
            ProviderStatusUseCase::class,
            null,
            {
                ProviderStatusUseCase(this.e(Readiness::class, null, null))
            },
            di.instance.Factory,
            w70.s_2.m()
        )
    )
    f(providerStatusInstance)
    zd0.e_2(this, providerStatusInstance)

    val repositoryInstance = be0.a_2(
        zd0.a_2(
            ge0.c_2.e.a(),
            BriroTixRepositoryImpl::class,
            null,
            {
                // Each repository therefore gets its own freshly built API proxy.
                BriroTixRepositoryImpl(
                    this.e(BriroTixApi::class, null, null),
                    kb0.y0_2.b()
                )
            },
            di.instance.Factory,
            w70.s_2.m()
        )
    )
    f(repositoryInstance)
    // Bound to SavedStateRepository, which is the type that consumers request. Without the binding
    // those lookups would not find the implementation.
    ie0.a_2.a(zd0.e_2(this, repositoryInstance), SavedStateRepository::class)

    val getBriroTixInstance = be0.a_2(
        zd0.a_2(
            ge0.c_2.e.a(),
            GetBriroTixUseCase::class,
            null,
            {
                GetBriroTixUseCase(
                    repository = this.e(SavedStateRepository::class, null, null),
                    cache = this.e(SavedStateStore::class, null, null)
                )
            },
            di.instance.Factory,
            w70.s_2.m()
        )
    )
    f(getBriroTixInstance)
    zd0.e_2(this, getBriroTixInstance)

    val persistInstance = be0.a_2(
        zd0.a_2(
            ge0.c_2.e.a(),
            PersistPeltaZoUseCase::class,
            null,
            {
                PersistPeltaZoUseCase(
                    this.e(SaveExecutorPool::class, null, null),
                    this.e(SavedStateStore::class, null, null)
                )
            },
            di.instance.Factory,
            w70.s_2.m()
        )
    )
    f(persistInstance)
    zd0.e_2(this, persistInstance)

    val clearInstance = be0.a_2(
        zd0.a_2(
            ge0.c_2.e.a(),
            ClearPeltaZoUseCase::class,
            null,
            {
                ClearPeltaZoUseCase(
                    this.e(SavedStateStore::class, null, null)
                )
            },
            di.instance.Factory,
            w70.s_2.m()
        )
    )
    f(clearInstance)
    zd0.e_2(this, clearInstance)

    val getPeltaZoInstance = be0.a_2(
        zd0.a_2(
            ge0.c_2.e.a(),
            GetPeltaZoUseCase::class,
            null,
            {
                GetPeltaZoUseCase(
                    this.e(SavedStateStore::class, null, null)
                )
            },
            di.instance.Factory,
            w70.s_2.m()
        )
    )
    f(getPeltaZoInstance)
    zd0.e_2(this, getPeltaZoInstance)

    val putPeltaZoInstance = be0.a_2(
        zd0.a_2(
            ge0.c_2.e.a(),
            PutPeltaZoUseCase::class,
            null,
            {
                PutPeltaZoUseCase(
                    this.e(SavedStateStore::class, null, null)
                )
            },
            di.instance.Factory,
            w70.s_2.m()
        )
    )
    f(putPeltaZoInstance)
    zd0.e_2(this, putPeltaZoInstance)

    val componentInstance = be0.a_2(
        zd0.a_2(
            ge0.c_2.e.a(),
            BriroTixComponentImpl::class,
            null,
            {
                // A factory resolving factories, so each component gets fresh use cases, but they
                // all share the singleton store and pool.
                BriroTixComponentImpl(
                    getBriroTix = this.e(GetBriroTixUseCase::class, null, null),
                    persistState = this.e(PersistPeltaZoUseCase::class, null, null),
                    clearState = this.e(ClearPeltaZoUseCase::class, null, null),
                    flushState = this.e(FlushPeltaZoUseCase::class, null, null),
                    getPeltaZo = this.e(GetPeltaZoUseCase::class, null, null),
                    putPeltaZo = this.e(PutPeltaZoUseCase::class, null, null),
                    providerStatus = this.e(ProviderStatusUseCase::class, null, null),
                    saveExecutor = this.e(SaveExecutorPool::class, null, null)
                )
            },
            di.instance.Factory,
            w70.s_2.m()
        )
    )
    f(componentInstance)
    // Also bound as ChartStateSource, so consumers asking for that type get this component.
    ie0.a_2.a(zd0.e_2(this, componentInstance), ChartStateSource::class)

    // Persist, flush and the component share this one pool. Each lambda runs only when its type is
    // resolved, so the component above can name the pool before this definition.
    val executorInstance = be0.e_2(
        zd0.a_2(
            ge0.c_2.e.a(),
            SaveExecutorPool::class,
            null,
            {
                // The repository is a factory, so this singleton keeps whichever repository
                // instance it received at its own creation.
                SaveExecutorPool(
                    repository = this.e(SavedStateRepository::class, null, null),
                    daemonDispatcher = kb0.y0_2.b()
                )
            },
            zd0.d_2.Singleton,
            w70.s_2.m()
        )
    )
    f(executorInstance)
    if (e()) {
        g(executorInstance)
    }
    zd0.e_2(this, executorInstance)

    val flushInstance = be0.a_2(
        zd0.a_2(
            ge0.c_2.e.a(),
            FlushPeltaZoUseCase::class,
            null,
            {
                FlushPeltaZoUseCase(
                    this.e(SaveExecutorPool::class, null, null),
                    this.e(SavedStateStore::class, null, null)
                )
            },
            di.instance.Factory,
            w70.s_2.m()
        )
    )
    f(flushInstance)
    zd0.e_2(this, flushInstance)
}
