/*
 * Registers one shared AnalyticsManager that receives the container's ErrorReporter.
 */
package app.di

import analytics.AnalyticsManager
import app.core.ErrorReporter
import org.koin.core.module.Module
import org.koin.dsl.module

val tests: Module = module {
    single { AnalyticsManager(get<ErrorReporter>()) }
}
