/*
 * Builds one Koin module that wires the app's feature repositories to their interfaces, along with
 * the use cases, loaders and response mappers that depend on them, and exposes it as appModule.
 * Repositories are declared with single, so Koin builds each on first request and returns that
 * instance for the life of the context. Use cases, mappers and loaders are factories, built anew
 * on every injection. Each get() is resolved by the parameter type at its position, from this
 * module or another loaded one, so a missing binding surfaces only when a dependent is first
 * resolved.
 */
package app.di

import app.auth3.AccessTokenMapper
import app.plans.ActivateUserStatusUseCase
import auth2.ResendVerificationUseCase
import internaltransfer.ConfirmInternalTransferUseCase
import internaltransfer.InternalTransferAccountsUseCase
import internaltransfer.InternalTransferHistoryUseCase
import internaltransfer.ValidateInternalTransferUseCase
import app.cpa.CpaRepository
import app.cpa.SaveClickUseCase
import app.deposit.DepositRepositoryImpl
import app.deposit4.DepositRepository
import app.feed4.FeedRepository
import app.internaltransfer.InternalTransferRepositoryImpl
import app.internaltransfer.mapper.InternalTransferAccountsResponseMapper
import app.internaltransfer.mapper.CancelBonusResponseMapper
import app.internaltransfer.mapper.InternalTransferConfirmationResponseMapper
import app.internaltransfer.mapper.InternalTransferFilterMapper
import app.internaltransfer.mapper.InternalTransferTransactionMapper
import app.invitefriend.data.InviteFriendRepositoryImpl
import app.offer.OfferLoader
import app.offer.OfferRefresher
import app.offer.OfferRepository
import app.offer.data.OfferRepositoryImpl
import app.profile.mapper.UserProfileMapper
import app.calc.data.ProfitCalculatorRepositoryImpl
import app.calc.domain.ProfitCalculatorService
import app.promo.PromoCodeRepositoryImpl
import app.promo2.PromoCodeRepository
import app.statistics.ShowNpsSurveyRepositoryImpl
import app.mapper.ShowNpsSurveyResponseMapper
import checklist.ChecklistFetchUseCase
import checklist.ChecklistRepository
import checklist.ChecklistResetUseCase
import checklist.data.ChecklistRepositoryImpl
import economiccalendar.EconomicCalendarRepository
import economiccalendar.EconomicCalendarUseCase
import calendar.EconomicCalendarRepository as EconomicCalendarRepositoryImpl
import app.feed2.FeedRepository as FeedRepositoryImpl
import internaltransfer.InternalTransferRepository
import invitefriend.InviteFriendRepository
import app.marketinsights.data.MarketInsightsRepositoryImpl
import app.marketinsights.data.MarketInsightsRepository
import app.marketinsights.GetFilterSymbolsUseCase
import app.marketinsights.GetFundAnalysisFullUseCase
import app.marketinsights.GetFundamentalAnalysesUseCase
import app.marketinsights.GetTradingIdeasUseCase
import app.marketinsights.GetMarketInsightsAnswerUseCase
import app.marketinsights.GetTechAnalysisFullUseCase
import app.marketinsights.GetTechnicalAnalysesUseCase
import app.marketinsights.GetTradingIdeaFullUseCase
import app.marketinsights.GetTradingStrategiesUseCase
import app.marketinsights.GetTradingStrategyFullUseCase
import network.cpa.CpaClickRepository
import org.koin.core.module.Module
import org.koin.dsl.module
import statistics.StatisticsRepository as ShowNpsSurveyRepository
import statistics.ShowNpsSurveyUseCase
import domain.bonuses.BonusesInfoShowStateProvider
import app.update.UpdateUseCase
import trading.accounts.ApiAccountRepository
import trading.accounts.SingleAccountRepository

/**
 * The module is created once, on first access to the object, and must be loaded into Koin before
 * any of these types are injected.
 */
object DependencyModule { val appModule: Module = module {
    // Registered under CpaRepository only, so asking Koin for CpaClickRepository by its own class
    // would not resolve through this definition.
    single<CpaRepository> { CpaClickRepository(get()) }
    factory { SaveClickUseCase(get()) }
    // Kept as a single, so whatever state it holds is shared by every use case that resolves it.
    single<MarketInsightsRepository> { MarketInsightsRepositoryImpl(get(), get()) }
    factory { GetFilterSymbolsUseCase(get()) }
    factory { GetFundAnalysisFullUseCase(get()) }
    factory { GetFundamentalAnalysesUseCase(get()) }
    factory { GetTradingIdeasUseCase(get()) }
    factory { GetMarketInsightsAnswerUseCase(get()) }
    factory { GetTechAnalysisFullUseCase(get()) }
    factory { GetTechnicalAnalysesUseCase(get()) }
    factory { GetTradingIdeaFullUseCase(get()) }
    factory { GetTradingStrategiesUseCase(get()) }
    factory { GetTradingStrategyFullUseCase(get()) }
    single<ProfitCalculatorService> { ProfitCalculatorRepositoryImpl(get(), get()) }
    // EconomicCalendarRepositoryImpl is an import alias for calendar.EconomicCalendarRepository,
    // bound here to the interface of the same simple name in the economiccalendar package.
    single<EconomicCalendarRepository> { EconomicCalendarRepositoryImpl(get(), get(), get()) }
    // The economic calendar's pages read their events through the use case.
    factory<EconomicCalendarUseCase> { EconomicCalendarUseCase(get()) }
    single<DepositRepository> { DepositRepositoryImpl(get(), get()) }
    single<ChecklistRepository> { ChecklistRepositoryImpl(get(), get()) }
    single<OfferRepository> { OfferRepositoryImpl(get(), get()) }
    factory { ChecklistFetchUseCase(get()) }
    factory { ChecklistResetUseCase(get()) }
    factory { OfferLoader(get()) }
    factory { OfferRefresher(get()) }
    // FeedRepositoryImpl is an alias for app.feed2.FeedRepository, registered under
    // app.feed4.FeedRepository, since the two types share a simple name.
    single<FeedRepository> { FeedRepositoryImpl(get(), get(), get()) }
    // These mappers take no arguments, so each injection builds a new, separate object.
    factory { CancelBonusResponseMapper() }
    factory { InternalTransferConfirmationResponseMapper() }
    factory { InternalTransferAccountsResponseMapper() }
    factory { InternalTransferFilterMapper() }
    factory { InternalTransferTransactionMapper() }
    // One instance is kept for the life of the Koin context, so the factory mappers it pulls in
    // are created once, on its first resolution, and then reused by it.
    single<InternalTransferRepository> {
        // The six arguments are resolved by the type at each constructor position, not by the
        // order of these calls, so reordering the constructor parameters needs no change here.
        InternalTransferRepositoryImpl(get(), get(), get(), get(), get(), get())
    }
    factory { InternalTransferAccountsUseCase(get()) }
    factory { InternalTransferHistoryUseCase(get()) }
    factory { ValidateInternalTransferUseCase(get()) }
    factory { ConfirmInternalTransferUseCase(get()) }
    factory { ResendVerificationUseCase(get()) }
    factory { ActivateUserStatusUseCase(get()) }
    factory { AccessTokenMapper() }
    factory { UserProfileMapper() }
    single<PromoCodeRepository> { PromoCodeRepositoryImpl(get(), get()) }
    // Being a factory, every injection creates a new repository object, and all four of its
    // dependencies are resolved again for it.
    factory { ApiAccountRepository(get(), get(), get(), get()) }
    // The trading account is passed in as the first definition parameter
    factory { params -> SingleAccountRepository(params.get(0)) }
    // ShowNpsSurveyRepository is an alias for statistics.StatisticsRepository, so this single is
    // the statistics repository interface backed by the NPS survey implementation.
    single<ShowNpsSurveyRepository> { ShowNpsSurveyRepositoryImpl(get(), get()) }
    factory { ShowNpsSurveyResponseMapper() }
    factory { ShowNpsSurveyUseCase(get()) }
    // The main screen polls the tutorial bonus's info state and checks for a newer build through these.
    factory { BonusesInfoShowStateProvider(get()) }
    factory { UpdateUseCase(get()) }
    // Bound to the interface from the invitefriend package, so injection sites must request
    // InviteFriendRepository, not the Impl class.
    single<InviteFriendRepository> { InviteFriendRepositoryImpl(get(), get()) }
} }
