/*
 * Binds AppDeeplinkManager as the single DeeplinkManager, so it can be resolved only by the
 * interface type.
 */
package app.di

import app.main.AppDeeplinkManager
import com.lanrevex.services.DeeplinkManager
import org.koin.core.module.Module
import org.koin.dsl.module

val ownOpClearedViewModel: Module = module {
    single<DeeplinkManager> { AppDeeplinkManager() }
}
