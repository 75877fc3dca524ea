package app.di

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
import app.socket.OtpSocket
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
import auth.sylelor.SyleLorInfoFlow
import auth.sylelor.SyleLorInfoUseCase
import auth.sylelor.SyleLorRequestUseCase
import calls.CallInviteManager
import calls.IncomingCallSubscriber
import chart.theme.ChartThemeProvider
import com.google.android.libraries.places.api.net.PlacesClient
import com.lanrevex.data.network.api.Api
import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.model.shop.ProductsCart
import com.lanrevex.screens.NavigatorRegistry
import com.lanrevex.services.DeeplinkManager
import common.CommonService
import deeplink.PlatformDeeplinkFactory
import invitefriend.InviteFriendInfoProvider
import io.intercom.android.sdk.push.IntercomPushClient
import kotlinx.coroutines.flow.MutableSharedFlow
import network.HttpClientProvider
import network.retrofit.RetrofitComponent
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import profile.ProfileProvider
import promo.PromoEmptyStore
import repository.AccountRepository
import repository.CompositeRepository
import repository.TradingRepository
import resources.ComposeResources
import service.DependentService
import peltedor.segments.DalraTecProvider
import app.belderio.BeldeRioHandler
import account.campaign.AccountActionPresenter
import accountcreation.AccountCreationChooseTypePresenter
import accountcreation.AccountCreationOptionsPresenter
import androidx.lifecycle.Lifecycle
import app.core.CountryResolver
import app.veltalia.InstrumentConditionMatcher
import app.mapper.CancelBonusListMapper
import app.mapper.CancelBonusMapper
import app.mapper.InternalTransferFilterCategoryMapper
import app.mapper.InternalTransferHistoryMapper
import app.mapper.UserStatusActivateMapper
import app.mapper.UserStatusesMapper
import app.mapper.UserStatusesPlanMapper
import app.platform.WebTradingController
import app.platform.WebViewMt5TradingPresenter
import app.belvabex.TradingConditionsCache
import app.trading_account.TradingAccountPresenter
import authentication.confirmation.ConfirmEmailPresenter
import registration.RegistrationPresenter

/**
 * Each single is built once, on first lookup, and then shared. Each factory builds a new object on
 * every lookup. Type keys are erased, so definitions of the same class are told apart only by
 * their qualifier.
 */
val AppModule: Module = module {
    single<AnalyticsManager> { AnalyticsManager() }
    single<ErrorReporter> { ErrorReporterSingle() }
    single<EventTracker> { DefaultConfigFactory() }
    single<ActivityLifecycleTracker> { BareDefinition() }

    single<TradingRepository> { TradingRepositoryFactory() }
    single<AccountRepository> { AccountRepositoryDefinition() }
    single<CompositeRepository> { CompositeSingleDefinition() }
    single<TokenProvider> { SearchRepositoryFactory() }
    single<ResettableState> { CoordinatorFactory() }

    // network
    single<HttpClientProvider> { HttpClientFactory() }
    single<RetrofitComponent> { RetrofitFactory() }
    single<Api> { ApiProvider() }
    single<ConnectivityInterceptor> { AnalyticsFactory() }
    single<SessionStore> { ServiceFactory() }
    single<ApiHelper> { ApiHelperFactory() }

    single<CommonService> { SimpleInstanceFactory() }

    single<Analytics> { WrappedDataSourceFactory() }

    single<DependentService> { DependentServiceFactory() }

    // deeplink
    single<DeeplinkManager> { DeeplinkManagerFactory() }

    // cart
    single<ProductsCart> { EmptyCartFactory() }
    // The element type is erased, so only ProductListQualifier keeps this list apart from the
    // other qualified lists.
    single<ArrayList<*>>(ProductListQualifier) { EmptyProductListFactory() }

    single<CameraImageFiles>(AppConfig) { AppConfigFactory() }

    single<PushObserverChain> { ApplicationServicesDefinition() }

    single<VerificationMessageObserver> { ProviderDefinition() }

    // MutableSharedFlow<Boolean> and MutableSharedFlow<Unit> are the same class at runtime, so
    // only the qualifiers keep them apart. Every injector of a qualified flow gets the one shared
    // flow, so emissions reach all collectors.
    single<MutableSharedFlow<Boolean>>(AccountLabelDataProviderComposables) { BooleanFlowDefinition() }

    single<ComposeResources> { ImplementationDefinition() }

    single<AnalyticsListener> { DefaultImplDefinition() }

    single<AnalyticsEventFactory> { EmptyImplDefinition() }

    // The demo and real providers share the SocketProvider type, so each can only be reached
    // through its own name.
    single<SocketManager>(named("socketProviderDemo")) { ClientDefinition() }

    single<ThemeHelper> { ThemeHelperSingleDefinition() }

    single<SocketManager>(named("socketProviderReal")) { SocketProviderSingleDefinition() }

    single<AppStateHolder> { AppStateSingleDefinition() }

    single<AccountAnalytics> { AccountAnalyticsSingleDefinition() }

    single<TimeFrameAnalytics> { ConfigRepositoryFactory() }
    // This is a factory, so state held in one instance is not seen by the next lookup.
    factory<ChartThemeProvider> { PriceProviderFactory() }
    factory<ChartUrlBuilder> { AccountRepositoryFactory() }

    single<OtrWebSocketManager> { OtrRepositoryFactory() }
    // Map<String, Any?> is also defined under AsyncIconDataProviderComposables. This unqualified
    // one is a separate instance.
    single<Map<String, Any?>> { MapFactory() }

    single<MutableSharedFlow<Unit>>(ArticleImageDataProviderComposables) { EventBusFactory() }

    // Each listener set lives under its own qualifier; the merged listener is also bound to its listener types.
    single<OtrMergedListener>(BottomBarStyles) { WelvaNoListsFactory() } binds arrayOf(OtrSocket.Listener::class, TradingSession2::class)
    // RequestSender and ConnectionSession are also defined under ButtonItem, so a lookup without a
    // qualifier does not pick either pair.
    single<RequestSender>(BottomBarStyles) { DefaultStoreFactory() }
    single<ConnectionSession>(BottomBarStyles) { OtrApiBoundFactory() }

    single<ConnectionStateHolder> { RepositoryFactory() }

    // This one also binds TradingSession2. Callers must pass ButtonItem or BottomBarStyles to say
    // which merged listener they get.
    single<OtpMergedListener>(ButtonItem) { ProductMapsFactory() } binds arrayOf(OtpSocket.Listener::class, TradingSession2::class)
    single<RequestSender>(ButtonItem) { QrStoreFactory() }
    single<ConnectionSession>(ButtonItem) { SocketRepositoryDefinition() }
    single<ConnectionFactory> { DataSourceBundleDefinition() }

    single<IncomingCallSubscriber> {
        PairedStoreDefinition()
    }

    single<CallInviteManager> { ContextStoreDefinition() }
    single<BeldeRioHandler> { ContextServiceDefinition() }
    single<CallModuleMediator> { NoArgDefinition() }
    single<TradingSocketManager> { SocketPairDefinition() }
    single<AccountSocketSelector> { AccountSocketSelectorSingleDefinition() }

    single<Map<String, Any?>>(AsyncIconDataProviderComposables) { LinkedMapSingleDefinition() }
    // BonusInfoRequest and ActionType give two separate List<*> singletons. Swapping the
    // qualifiers would swap their contents.
    single<List<*>>(BonusInfoRequest) { DealsPlatformListSingleDefinition() }

    single<List<*>>(ActionType) { SymbolListSingleDefinition() }

    single<ArrayList<String>>(ToolType) { InstrumentGroupListSingleDefinition() }

    single<TimeFrameHolder> { StoreFactory() }

    // chart
    single<ChartDataCache> { SessionStoreFactory() }

    single<CandleConverter> { NotificationsFactory() }

    single<CandleEntityMapper> { ReportRepositoryFactory() }

    single<NavigatorRegistry> { ScreensFactory() }

    single<PromoEmptyStore> { EmptyStoreFactory() }
    single<CandleStore> { ChartDaoFactory() }

    single<TimeProvider> { EmptyRegistryFactory() }

    single<NotificationPermissionHelper> { EmptyGatewayFactory() }

    single<PlacesClient> { PlacesClientFactory() }

    single<PriceAlertStore> { EmptyHolderFactory() }

    single<PlatformDeeplinkManager> {
        PairedRepositoryFactory()
    }

    single<NotificationDeeplinkHandler> {
        ResourceManagerDefinition()
    }

    single<PlatformDeeplinkFactory> {
        StoreDefinition()
    }

    // The same singleton is also returned for Readiness, so state set through one type is seen
    // through the other.
    single<DemoAccountChecker> { SingleDependencyDefinition() } bind Readiness::class

    // These use cases are built fresh for each injection, so nothing carries over between screens.
    factory<CandlesAnalytic> { FactoryDefinition() }

    factory<TryPromoCodeUseCase> { FactoryWrapperDefinition() }

    factory<PromoCodeOffersUseCase> { FactoryWrapperAltDefinition() }

    factory<InviteFriendInfoProvider> { InviteFriendFactoryDefinition() }

    factory<DalraTecProvider> { DalraTecFactoryDefinition() }

    factory<SyleLorInfoUseCase> { SyleLorFactoryDefinition() }

    factory<SyleLorInfoFlow> { SyleLorFactoryTwoDefinition() }

    factory<SyleLorRequestUseCase> { SyleLorFactoryThreeDefinition() }

    factory<ProfileProvider> { ProfileFactory() }

    factory<DepositSlugCheckUseCase> { WatchlistFactory() }

    single<IntercomPushClient> { IntercomPushClientFactory() }

    // This String is recomputed on every lookup under BaseUrlQualifier. It can only be resolved
    // with that qualifier.
    factory<String>(BaseUrlQualifier) { DeviceIdFactory() }

    factory<CancelBonusMapper> { CancelBonusMapper() }

    factory<CancelBonusListMapper> {
        CancelBonusListMapper(
            mapper = get()
        )
    }

    factory<InternalTransferHistoryMapper> { InternalTransferHistoryMapper() }

    factory<UserStatusesMapper> { UserStatusesMapper() }

    factory<UserStatusesPlanMapper> { UserStatusesPlanMapper() }

    factory<UserStatusActivateMapper> { UserStatusActivateMapper() }

    factory<InternalTransferFilterCategoryMapper> {
        InternalTransferFilterCategoryMapper()
    }

    factory<AccountCreationChooseTypePresenter> {
        // The demo socket provider is chosen by name; the string must match the name it was
        // registered under.
        AccountCreationChooseTypePresenter(
            tradingInfoProvider = get(),
            socketSelector = get(),
            socketManager = get(qualifier = named("socketProviderDemo"))
        )
    }

    factory<AccountCreationOptionsPresenter> {
        AccountCreationOptionsPresenter(
            apiHelper = get(),
            dataManager = get(),
            caltaNexStore = get()
        )
    }

    factory<AccountActionPresenter> {
        AccountActionPresenter(
            dataManager = get(),
            accountsStore = get()
        )
    }

    // Callers must pass the lifecycle as a resolution parameter, e.g. parametersOf(lifecycle);
    // resolving without it fails.
    factory<TradingAccountPresenter> { (lifecycle: Lifecycle) ->
        TradingAccountPresenter(
            accountsStore = get(),
            lifecycle = lifecycle
        )
    }

    // Callers ask for the WebTradingController interface; this line decides which implementation
    // they receive.
    factory<WebTradingController> {
        WebViewMt5TradingPresenter(
            errorReporter = get(),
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

    // One instance shared by the whole container, so every matcher built below reads the same
    // cache contents.
    single<TradingConditionsCache> { TradingConditionsCache() }

    // The country code is read once, when the matcher is built; a later change reaches only
    // matchers resolved afterwards.
    factory<InstrumentConditionMatcher> {
        InstrumentConditionMatcher(
            countryCode = get<CountryResolver>().getCountryCode(),
            conditionsCache = get<TradingConditionsCache>()
        )
    }
}
