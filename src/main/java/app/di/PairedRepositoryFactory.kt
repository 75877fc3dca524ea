package app.di

import app.platform.PlatformDeeplinkManager
import app.tradingaccount.TradingAccountsStore
import deeplink.PlatformDeeplinkFactory
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Both PlatformDeeplinkFactory and TradingAccountsStore must be defined in loaded modules.
 */
val platformDeeplinkManagerModule: Module = module {
    single { PlatformDeeplinkManager(get<PlatformDeeplinkFactory>(), get<TradingAccountsStore>()) }
}
