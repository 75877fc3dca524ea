/*
 * Builds the application's Koin module, which maps each interface or data type to the way its
 * instance is made. A single entry is created on first resolution and then shared for the life of
 * the Koin container, and a factory entry builds a new object on every lookup. Many entries hand
 * off to definition functions that receive the resolving Scope and the caller's ParametersHolder,
 * so those functions can resolve further dependencies themselves. Koin keys entries by class
 * without generic arguments, so several lists, maps and flows are told apart only by qualifiers.
 * Socket, request and session objects come in paired sets under OtrQualifier and OtpQualifier.
 */
package app.di

import navigation.Navigator
import navigation.ScreenLauncher
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import deposit.DepositUseCase
import ds.ProfileUseCase
import app.main.AppDeeplinkManager
import app.plans.GetUserStatusesUseCase
import connection.ConnectionManager
import crash.CrashReporter
import offers.OfferActionsManager
import app.promo.PromoStore
import app.support.AnalyticsReporter
import app.trading3.DefaultConnectionStateHolder
import app.tradingaccount.TradingAccountsStore
import app.transport.OtrTransportConnection
import app.util2.TokenExpiredHandler
import app.viewmodel.ClearedViewModelHolder
import com.google.android.libraries.places.api.Places
import com.lanrevex.App
import com.lanrevex.network.api.OtrApi
import com.lanrevex.model.shop.Products
import com.lanrevex.screens.platform.details.trade.data.ChartDatabase
import com.lanrevex.data.network.otp.updated.request.OtpRequestService
import verification.VerificationMonitor
import otr.socket.OtrSocketFacade
import auth2.UserProfileRepository
import analytics.AnalyticsManager
import app.analytics.AnalyticsListener
import app.analytics.events.AnalyticsEventFactory
import app.candle.CandleConverter
import app.candles.CandleEntityMapper
import app.candles.CandleStore
import app.candles.CandlesAnalytic
import app.chart4.ChartUrlBuilder
import app.chart7.ChartDataCache
import app.chartstate.Readiness
import app.core.ErrorReporter
import app.core.EventTracker
import app.core.SessionStore
import app.deposit4.DepositSlugCheckUseCase
import app.koin.BaseUrlQualifier
import app.main.ThemeHelper
import app.mediator.CallModuleMediator
import app.network.interceptor.ConnectivityInterceptor
import app.notification.PushObserverChain
import app.notification.VerificationMessageObserver
import app.otr.events.OtrMergedListener
import otr.websocket.OtrWebSocketManager
import app.platform.AccountAnalytics
import app.platform.NotificationDeeplinkHandler
import app.platform.PlatformDeeplinkManager
import app.platform.timeframes.TimeFrameAnalytics
import app.platform.timeframes.TimeFrameHolder
import app.promo2.PromoCodeOffersUseCase
import app.promo2.TryPromoCodeUseCase
import app.network.errors.OtrSocket
import app.socket.SocketSessionManager
import app.socket.events.OtpMergedListener
import app.socket.events2.ConnectionSession
import app.socket.events2.RequestSender
import app.socket.events2.TradingSession2
import app.support.ResettableState
import app.support.TokenProvider
import app.trading.socket.TradingSocketManager
import app.trading.socket2.ConnectionFactory
import app.trading.socket2.DemoAccountChecker
import app.trading2.AccountSocketSelector
import app.trading2.PriceAlertStore
import app.trading3.ConnectionStateHolder
import app.ui.CameraImageFiles
import app.util2.ActivityLifecycleTracker
import app.util2.NotificationPermissionHelper
import app.util2.SocketManager
import app.util2.TimeProvider
import appstate.AppStateHolder
import auth.devicevalidation.ResendValidateDeviceCodeUseCase
import auth.devicevalidation.ValidateDeviceInfoUseCase
import auth.devicevalidation.ValidateDeviceUseCase
import calls.CallInviteManager
import calls.IncomingCallSubscriber
import chart.theme.ChartThemeProvider
import com.google.android.libraries.places.api.net.PlacesClient
import com.lanrevex.data.network.api.Api
import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.model.shop.ProductsCart
import com.lanrevex.screens.NavigatorRegistry
import com.lanrevex.services.DeeplinkManager
import deeplink.PlatformDeeplinkFactory
import invitefriend.InviteFriendInfoProvider
import io.intercom.android.sdk.push.IntercomPushClient
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import navigation.DeepLinkScreenLauncher
import peltedor.segments.UserSegmentsProvider
import app.voicecall.VoiceCallHandler
import account.campaign.AccountActionPresenter
import accountcreation.AccountCreationChooseTypePresenter
import accountcreation.AccountCreationOptionsPresenter
import androidx.lifecycle.LifecycleCoroutineScope
import app.core.CountryResolver
import app.calc.usecase.GetTradingConditionsUseCase
import app.calc.usecase.CalculateProfitUseCase
import app.search.InstrumentConditionMatcher
import app.mapper.CancelBonusListMapper
import app.mapper.CancelBonusMapper
import app.mapper.InternalTransferFilterCategoryMapper
import app.mapper.InternalTransferHistoryMapper
import app.mapper.UserStatusActivateMapper
import app.mapper.UserStatusesMapper
import app.mapper.UserStatusesPlanMapper
import app.platform.WebTradingController
import app.platform.WebViewMt5TradingPresenter
import app.calc.domain.TradingConditionsCache
import app.trading_account.TradingAccountPresenter
import authentication.confirmation.ConfirmEmailPresenter
import registration.RegistrationPresenter

/**
 * Declaring an entry creates nothing, because each definition lambda runs only when something
 * resolves it. Order inside this block is therefore free: PlatformDeeplinkManager resolves
 * PlatformDeeplinkFactory, which is declared after it.
 */
val AppModule: Module = module {
    // get() takes its type from the AnalyticsManager constructor parameter, and it is resolved
    // once, when this singleton is first made.
    single<AnalyticsManager> { AnalyticsManager(get()) }
    // Here this is the resolving Scope and it is the caller's parameters. Because the entry is a
    // single, parameters passed by later callers are ignored, and they all receive the instance
    // built on the first call.
    single<ErrorReporter> { ErrorReporterDefinition(this, it) }
    single<EventTracker> { AnalyticsReporter() }
    single<ActivityLifecycleTracker> { BareDefinition(this, it) }

    single<Navigator> { TradingRepositoryFactory(this, it) }
    single<DeepLinkScreenLauncher> { AccountRepositoryDefinition(this, it) }
    single<ScreenLauncher> { ScreenLauncherDefinition(this, it) }
    single<TokenProvider> { SearchRepositoryFactory(this, it) }
    // Resolving ResettableState first creates or reuses the ErrorReporter and
    // ActivityLifecycleTracker singletons above, so the handler shares those objects with every
    // other consumer.
    single<ResettableState> { TokenExpiredHandler(get<ErrorReporter>(), get<ActivityLifecycleTracker>()) }

    // network
    single<OkHttpClient> { HttpClientFactory(this, it) }
    single<Retrofit> { RetrofitFactory(this, it) }
    single<Api> { ApiProvider(this, it) }
    single<ConnectivityInterceptor> { AnalyticsFactory(this, it) }
    // The Otr connection session below receives this same SessionStore instance.
    single<SessionStore> { ServiceFactory(this, it) }
    single<ApiHelper> { ApiHelperFactory(this, it) }

    single<ClearedViewModelHolder> { ClearedViewModelHolder() }

    // Creating DataManager first resolves UserProfileRepository, and VerificationMonitor below
    // receives this one shared instance.
    single<DataManager> { DataManager(get<UserProfileRepository>()) }

    single<VerificationMonitor> { VerificationMonitor(get<DataManager>()) }

    // deeplink
    single<DeeplinkManager> { AppDeeplinkManager() }

    // cart
    single<ProductsCart> { ProductsCart(ArrayList(), 0, "0", null, "0") }
    // This list is keyed only as ArrayList, so ProductListQualifier is what separates it from the
    // instrument-group list. The cart above builds its own empty ArrayList and does not receive
    // this one.
    single<ArrayList<*>>(ProductListQualifier) { ArrayList<Products>() }

    // App.appContext is read when the entry is first resolved, not when the module is created. The
    // entry exists only under FileStorageQualifier, so an unqualified lookup of CameraImageFiles
    // fails.
    single<CameraImageFiles>(FileStorageQualifier) { CameraImageFiles(App.appContext) }

    single<PushObserverChain> { ApplicationServicesDefinition(this, it) }

    single<VerificationMessageObserver> { ProviderDefinition(this, it) }

    // The whole process uses one flow, and every emitter and collector that asks with
    // RemoteInitFlowQualifier shares it. The qualifier also keeps it apart from the Unit flow
    // under TradingReadyQualifier, since both are keyed as MutableSharedFlow.
    single<MutableSharedFlow<Boolean>>(RemoteInitFlowQualifier) { BooleanFlowDefinition(this, it) }

    single<DepositUseCase> { ImplementationDefinition(this, it) }

    single<AnalyticsListener> { DefaultImplDefinition(this, it) }

    single<AnalyticsEventFactory> { EmptyImplDefinition(this, it) }

    // The name string must match exactly at the lookup site, and
    // AccountCreationChooseTypePresenter resolves this demo instance by that same name.
    single<SocketManager>(named("socketProviderDemo")) { ClientDefinition(this, it) }

    single<ThemeHelper> { ThemeHelperDefinition(this, it) }

    // This is a second SocketManager singleton, separate from the demo one. An unqualified
    // get<SocketManager>() matches neither of them.
    single<SocketManager>(named("socketProviderReal")) { SocketProviderSingleDefinition(this, it) }

    single<AppStateHolder> { AppStateSingleDefinition(this, it) }

    single<AccountAnalytics> { AccountAnalyticsDefinition(this, it) }

    single<TimeFrameAnalytics> { ConfigRepositoryFactory(this, it) }
    // Each lookup gets a new ChartThemeProvider, and ChartUrlBuilder below works the same way, so
    // neither carries state from one caller to the next.
    factory<ChartThemeProvider> { PriceProviderFactory(this, it) }
    factory<ChartUrlBuilder> { AccountRepositoryFactory(this, it) }

    single<OtrWebSocketManager> { OtrRepositoryFactory(this, it) }
    // Map<String, Any?> is also defined under TradingStorageQualifier. This unqualified
    // one is a separate instance.
    single<Map<String, Any?>> { MapFactory(this, it) }

    // This flow shares the MutableSharedFlow key with the Boolean flow, so only
    // TradingReadyQualifier selects this Unit one.
    single<MutableSharedFlow<Unit>>(TradingReadyQualifier) { EventBusFactory(this, it) }

    // Each listener set lives under its own qualifier; the merged listener is also bound to its listener types.
    single<OtrMergedListener>(OtrQualifier) { OtrMergedListenerFactory() } binds arrayOf(OtrSocket.Listener::class, TradingSession2::class)
    // RequestSender and ConnectionSession are also defined under OtpQualifier, so a lookup without a
    // qualifier does not pick either pair.
    single<RequestSender>(OtrQualifier) { OtrSocketFacade() }
    // The listener is the Otr merged listener, reached through its OtrSocket.Listener binding,
    // which carries OtrQualifier. SessionStore is the unqualified singleton defined above.
    single<ConnectionSession>(OtrQualifier) { OtrTransportConnection(get<OtrSocket.Listener>(OtrQualifier), get<OtrApi>(), get<SessionStore>()) }

    single<ConnectionStateHolder> { DefaultConnectionStateHolder() }

    // This one also binds TradingSession2. Callers must pass OtpQualifier or OtrQualifier to say
    // which merged listener they get.
    single<OtpMergedListener>(OtpQualifier) { ProductMapsFactory() } binds arrayOf(SocketSessionManager.SessionListener::class, TradingSession2::class)
    // This is the Otp counterpart of the Otr request sender. Both are registered as RequestSender,
    // so only the qualifier decides which service a caller gets.
    single<RequestSender>(OtpQualifier) { OtpRequestService() }
    single<ConnectionSession>(OtpQualifier) { SocketRepositoryDefinition(this, it) }
    single<ConnectionFactory> { DataSourceBundleDefinition(this, it) }

    single<IncomingCallSubscriber> {
        PairedStoreDefinition(this, it)
    }

    single<CallInviteManager> { ContextStoreDefinition(this, it) }
    single<VoiceCallHandler> { ContextServiceDefinition(this, it) }
    single<CallModuleMediator> { NoArgDefinition(this, it) }
    single<TradingSocketManager> { SocketPairDefinition(this, it) }
    single<AccountSocketSelector> { AccountSocketSelectorDefinition(this, it) }

    single<Map<*, *>>(TradingStorageQualifier) { LinkedMapSingleDefinition(this, it) }
    // DealsPlatformListQualifier and SymbolListQualifier give two separate List<*> singletons. Swapping the
    // qualifiers would swap their contents.
    single<List<*>>(DealsPlatformListQualifier) { DealsPlatformListSingleDefinition(this, it) }

    single<List<*>>(SymbolListQualifier) { SymbolListSingleDefinition(this, it) }

    // This list is keyed as ArrayList, like the product list, and each qualifier names its own
    // separate singleton list.
    single<ArrayList<*>>(InstrumentGroupListQualifier) { InstrumentGroupListSingleDefinition(this, it) }

    single<TimeFrameHolder> { StoreFactory(this, it) }

    // chart
    single<ChartDataCache> { SessionStoreFactory(this, it) }

    single<CandleConverter> { NotificationsFactory(this, it) }

    single<CandleEntityMapper> { ReportRepositoryFactory(this, it) }

    single<NavigatorRegistry> { ScreensFactory(this, it) }

    single<PromoStore> { PromoStore() }
    // The DAO is fetched from the database once and then reused. getDatabase runs with
    // App.appContext on first resolution.
    single<CandleStore> { ChartDatabase.getDatabase(App.appContext).chartDao() }

    single<TimeProvider> { TimeProvider() }

    single<NotificationPermissionHelper> { NotificationPermissionHelper() }

    // Read by the app, its activity and its view model: the process-wide crash reporter, the
    // connectivity watcher, the offer listeners and the user-status use case.
    single<CrashReporter> { CrashReporter.getInstance() }

    // App.appContext is taken at first resolution, and one ConnectionManager then serves all
    // readers.
    single<ConnectionManager> { ConnectionManager(App.appContext) }

    single<OfferActionsManager> { OfferActionsManager() }

    // Each lookup builds a new use case, and its constructor argument is resolved by type every
    // time.
    factory<GetUserStatusesUseCase> { GetUserStatusesUseCase(get()) }

    // Places.createClient needs the Places SDK to be initialized, so resolving this before
    // initialization fails. After a successful first call, the same client is reused.
    single<PlacesClient> { Places.createClient(App.appContext) }

    single<PriceAlertStore> { PriceAlertStore() }

    single<PlatformDeeplinkManager> {
        // PlatformDeeplinkFactory and TradingAccountsStore are resolved only when this manager is
        // first requested, and the manager keeps those instances.
        PlatformDeeplinkManager(get<PlatformDeeplinkFactory>(), get<TradingAccountsStore>())
    }

    single<NotificationDeeplinkHandler> {
        ResourceManagerDefinition(this, it)
    }

    single<PlatformDeeplinkFactory> {
        StoreDefinition(this, it)
    }

    // bind adds Readiness as a second key for the same singleton, so get<Readiness>() and
    // get<DemoAccountChecker>() return one object.
    single<DemoAccountChecker> { SingleDependencyDefinition(this, it) } bind Readiness::class

    factory<CandlesAnalytic> { FactoryDefinition(this, it) }

    factory<TryPromoCodeUseCase> { FactoryWrapperDefinition(this, it) }

    factory<PromoCodeOffersUseCase> { FactoryWrapperAltDefinition(this, it) }

    factory<InviteFriendInfoProvider> { InviteFriendInfoProviderDefinition(this, it) }

    factory<UserSegmentsProvider> { UserSegmentsProviderDefinition(this, it) }

    factory<ValidateDeviceInfoUseCase> { LsFactoryDefinition(this, it) }

    factory<ResendValidateDeviceCodeUseCase> { LsFactoryTwoDefinition(this, it) }

    factory<ValidateDeviceUseCase> { LsFactoryThreeDefinition(this, it) }

    factory<ProfileUseCase> { ProfileFactory(this, it) }

    factory<DepositSlugCheckUseCase> { WatchlistFactory(this, it) }

    single<IntercomPushClient> { IntercomPushClientFactory(this, it) }

    // This is the only String entry here, and it exists only under BaseUrlQualifier. As a factory,
    // its definition runs again on every lookup, so the value is not cached.
    factory<String>(BaseUrlQualifier) { DeviceIdFactory(this, it) }

    factory<CancelBonusMapper> { CancelBonusMapper() }

    // Each list mapper gets a fresh CancelBonusMapper, because that mapper is registered as a
    // factory.
    factory<CancelBonusListMapper> {
        CancelBonusListMapper(
            cancelBonusMapper = get()
        )
    }

    factory<InternalTransferHistoryMapper> { InternalTransferHistoryMapper() }

    factory<UserStatusesMapper> { UserStatusesMapper() }

    factory<UserStatusesPlanMapper> { UserStatusesPlanMapper() }

    factory<UserStatusActivateMapper> { UserStatusActivateMapper() }

    factory<InternalTransferFilterCategoryMapper> {
        InternalTransferFilterCategoryMapper()
    }

    // The first two arguments resolve by their parameter types, and only the demo socket needs the
    // explicit name.
    factory<AccountCreationChooseTypePresenter> {
        AccountCreationChooseTypePresenter(
            accountInfoRepositoryFlow = get(),
            webSocketManagerFactory = get(),
            socketProviderDemo = get(qualifier = named("socketProviderDemo"))
        )
    }

    // The named arguments only label constructor parameters, and each get() still resolves by that
    // parameter's type.
    factory<AccountCreationOptionsPresenter> {
        AccountCreationOptionsPresenter(
            api = get(),
            dataManager = get(),
            accountRepository = get()
        )
    }

    factory<AccountActionPresenter> {
        AccountActionPresenter(
            dataManager = get(),
            accountRepository = get()
        )
    }

    // Callers must pass the lifecycle scope as a resolution parameter, e.g. parametersOf(lifecycleScope);
    // resolving without it fails.
    factory<TradingAccountPresenter> { (lifecycle: LifecycleCoroutineScope) ->
        TradingAccountPresenter(
            accountRepository = get(),
            lifecycleScope = lifecycle
        )
    }

    // Every caller that asks for WebTradingController receives a new WebViewMt5TradingPresenter.
    factory<WebTradingController> {
        WebViewMt5TradingPresenter(
            logger = get(),
            scriptsRepository = get()
        )
    }

    factory<ConfirmEmailPresenter> {
        ConfirmEmailPresenter(
            resendVerificationUseCase = get()
        )
    }

    factory<RegistrationPresenter> {
        RegistrationPresenter(
            dataManager = get()
        )
    }

    // This entry is a singleton, so every InstrumentConditionMatcher built below shares one cache.
    single<TradingConditionsCache> { TradingConditionsCache() }

    // The user's country, from the cached profile, and the trading conditions for it: the trading
    // screen and the matcher below read them.
    factory<CountryResolver> { CountryResolver(get()) }
    // Both arguments resolve by constructor type, and the use case is rebuilt on every lookup.
    factory<GetTradingConditionsUseCase> { GetTradingConditionsUseCase(get(), get()) }
    // The profit calculator's calculation, through the calculator service
    factory<CalculateProfitUseCase> { CalculateProfitUseCase(get()) }

    // Each matcher is built from a fresh CountryResolver and receives the countryCode value read
    // at construction time. The cache, by contrast, is the single TradingConditionsCache shared by
    // all matchers.
    factory<InstrumentConditionMatcher> {
        InstrumentConditionMatcher(
            country = get<CountryResolver>().countryCode,
            cache = get<TradingConditionsCache>()
        )
    }
}
