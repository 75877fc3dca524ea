/*
 * Binds DefaultConnectionStateHolder as the single ConnectionStateHolder, which the OTP socket
 * loggers resolve.
 */
package app.di

import app.trading3.ConnectionStateHolder
import app.trading3.DefaultConnectionStateHolder
import org.koin.core.module.Module
import org.koin.dsl.module

val connectionStateHolderModule: Module = module {
    single<ConnectionStateHolder> { DefaultConnectionStateHolder() }
}
