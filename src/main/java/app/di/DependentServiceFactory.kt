/*
 * Registers one shared VerificationMonitor that is wired to the container's DataManager.
 */
package app.di

import verification.VerificationMonitor
import org.koin.core.module.Module
import org.koin.dsl.module

val verificationMonitorModule: Module = module {
    single { VerificationMonitor(get<DataManager>()) }
}
