/*
 * Binds TokenExpiredHandler, built from ErrorReporter and ActivityLifecycleTracker, as the one
 * ResettableState, so it must be resolved by that interface type.
 */
package app.di

import app.core.ErrorReporter
import app.support.ResettableState
import app.util2.ActivityLifecycleTracker
import app.util2.TokenExpiredHandler
import org.koin.core.module.Module
import org.koin.dsl.module

val tokenExpiredHandlerModule: Module = module {
    single<ResettableState> { TokenExpiredHandler(get<ErrorReporter>(), get<ActivityLifecycleTracker>()) }
}
