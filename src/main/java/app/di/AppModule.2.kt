package app.di

import account.campaign.AccountActionPresenter
import accountcreation.AccountCreationChooseTypePresenter
import accountcreation.AccountCreationOptionsPresenter
import androidx.lifecycle.p_2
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
import org.koin.core.qualifier.named
import org.koin.dsl.module
import registration.RegistrationPresenter

val appModule = module {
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
    factory<TradingAccountPresenter> { (lifecycle: p_2) ->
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
