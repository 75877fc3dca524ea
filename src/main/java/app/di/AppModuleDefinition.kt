package app.di

import platform.ConfigStore
import app.calendar2.EconomicCalendarEventMapper
import app.campaign.mapping.CheckCampaignAvailabilityMapper
import app.campaign.mapping.FindUserCampaignsMapper
import app.campaign.mapping.PrizesMapper
import app.campaign.mapping.RegisterUserMapper
import app.campaign.mapping.UserLotsCountMapper
import app.campaign.mapping.UserTicketsMapper
import app.campaign.mapping.UserTradeProgressMapper
import app.chart5.ChartSettings
import app.cleanup.CleanerPolicyCallback
import app.shop.TradeAndWinApi2
import app.call.CallStatusSource
import app.feed4.SymbolRepository
import app.plans.UserStatusesRepository
import app.prefs.TradingAppSelector
import app.promotions.PromotionsApi2
import app.promotions2.PromotionsService
import app.segments.UserSegmentsMapper
import app.trade.mapper.OrderOpenActionMapper
import app.trading.TradeAndWinService
import app.tradingaccount.TradingAccountsStore
import app.tradingaccount.TradingAccountInfoProvider
import app.tradingaccount.mapping.CurrencyItemMapper
import app.tradingaccount.mapping.EnableTradingAccountMapper
import app.tradingaccount.mapping.TradingAccountInfoMapper
import app.tradingaccount.mapping.TradingAccountInfoNewFlowMapper
import app.tradingaccount.mapping.TradingAccountMapper
import app.update.UpdateRepository
import auth.devicevalidation.ValidateDeviceRepository
import auth2.AuthRepository
import auth2.UserProfileRepository
import bonuses.data.BonusesRepository
import domain.bonuses.BonusesRisksUseCase
import domain.trade.scripts.WebTradingScriptsRepository
import education.EducationApi2
import education.events.EducationEventsFacade
import education.events.WebinarFilterSettingsProvider
import webtoken.WebTokenUseCase
import invite.InviteFriendInfoMapper
import launch.LaunchScreenRepository
import org.koin.core.module.Module
import peltedor.segments.PeltedorRepository
import webtoken.WebTokenProvider

/**
 * DiModule's body: the app.di definitions that no other module registers. Repositories, APIs and
 * stores are singles; mappers, and the selector built from call parameters, are factories.
 */
internal val AppModuleDefinition: Module.() -> Unit = {
    single<AuthRepository> { AuthRepositoryDefinition(it) }
    single<UserProfileRepository> { AuthServiceDefinition(this, it) }
    single<BonusesRepository> { BonusesServiceDefinition(this, it) }
    factory { BonusesRisksUseCase(get()) }
    single<TradingAccountsStore> { TradingAccountRepositoryDefinition(this, it) }
    single<TradingAccountInfoProvider> { TradingAccountServiceDefinition2(this, it) }
    single<UserStatusesRepository> { UserStatusServiceDefinition(this, it) }
    single<SymbolRepository> { FeedTradingServiceDefinition(this, it) }
    single<ValidateDeviceRepository> { DeviceValidationServiceDefinition(this, it) }
    single<EducationApi2> { EducationServiceDefinition(this, it) }
    single { EducationEventsFacade(get()) }
    factory { WebinarFilterSettingsProvider(get()) }
    single<PromotionsApi2> { PromotionsServiceDefinition(this, it) }
    single { PromotionsService(get()) }
    single<TradeAndWinApi2> { TradeAndWinServiceDefinition(this, it) }
    single { TradeAndWinService(get()) }
    single<CallStatusSource> { CallServiceDefinition(this, it) }
    single<PeltedorRepository> { PeltedorRepositoryDefinition(this, it) }
    single<WebTokenProvider> { WebTokenRepositoryDefinition(it) }
    factory { WebTokenUseCase(get()) }
    single<LaunchScreenRepository> { LaunchScreenRepositoryDefinition(it) }
    single<UpdateRepository> { UpdateRepositoryDefinition(it) }
    single<CleanerPolicyCallback> { CleanerManagerDefinition(this, it) }
    single<ChartSettings> { ChartSettingsDefinition(this, it) }
    single<WebTradingScriptsRepository> { UtilServiceDefinition(this, it) }
    factory<TradingAppSelector> { TradingAppSelectorDefinition(this, it) }

    factory<CheckCampaignAvailabilityMapper> { CheckCampaignAvailabilityMapperDefinition(this, it) }
    factory<CurrencyItemMapper> { CurrencyItemMapperDefinition(this, it) }
    factory<EnableTradingAccountMapper> { EnableTradingAccountMapperDefinition(this, it) }
    factory<OrderOpenActionMapper> { OrderOpenActionMapperDefinition(this, it) }
    factory<PrizesMapper> { PrizesMapperDefinition(this, it) }
    factory<TradingAccountInfoMapper> { TradingAccountInfoMapperDefinition(this, it) }
    factory<TradingAccountInfoNewFlowMapper> { TradingAccountInfoNewFlowMapperDefinition(this, it) }
    factory<TradingAccountMapper> { TradingAccountMapperDefinition(this, it) }
    factory { ConfigStore() }
    factory<UserTicketsMapper> { UserTicketsMapperDefinition(this, it) }
    factory<RegisterUserMapper> { DealsStoreFactory(this, it) }
    factory<UserLotsCountMapper> { FileStorageDefinition(this, it) }
    factory<FindUserCampaignsMapper> { FileStorageFactory(this, it) }
    factory<UserTradeProgressMapper> { InstrumentGroupListStoreFactory(this, it) }
    factory<InviteFriendInfoMapper> { OtpHelperFactory(this, it) }
    factory<EconomicCalendarEventMapper> { OtpStoreFactory(this, it) }
    factory<UserSegmentsMapper> { OtrPreferencesFactory(this, it) }
}
