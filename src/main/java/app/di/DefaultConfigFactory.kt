/*
 * Binds AnalyticsReporter as the single EventTracker, so consumers resolve it through the
 * interface type.
 */
package app.di

import app.core.EventTracker
import app.support.AnalyticsReporter
import org.koin.core.module.Module
import org.koin.dsl.module

val eventTrackerModule: Module = module {
    single<EventTracker> { AnalyticsReporter() }
}
