/*
 * Collects twenty-two app.di modules under one Koin module, so a single load brings in all of
 * them; the block declares nothing of its own.
 */
package di

import app.di.cameraImageFilesModule
import app.di.chartDaoModule
import app.di.clearedViewModelHolderModule
import app.di.connectionStateHolderModule
import app.di.dataManagerModule
import app.di.eventTrackerModule
import app.di.logErrorAdapter
import app.di.notificationPermissionHelperModule
import app.di.otpMergedListenerModule
import app.di.otrMergedListenerModule
import app.di.otrSocketFacadeModule
import app.di.otrTransportConnectionModule
import app.di.ownOpClearedViewModel
import app.di.placesClientModule
import app.di.platformDeeplinkManagerModule
import app.di.priceAlertStoreModule
import app.di.productsCartModule
import app.di.productsModule
import app.di.promoStoreModule
import app.di.timeProviderModule
import app.di.tokenExpiredHandlerModule
import app.di.verificationMonitorModule
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The one-definition modules of app.di, joined into the module that App's Koin start loads.
 */
object CommonModule {
    /**
     * Built once, when CommonModule is first accessed, because an object's properties initialize
     * with it; every later read returns the same Module.
     */
    val module: Module = module {
        // includes links the listed modules and leaves their definitions in them. A module left
        // out of this list is not loaded through CommonModule.
        includes(
            cameraImageFilesModule, chartDaoModule, clearedViewModelHolderModule,
            connectionStateHolderModule, dataManagerModule, eventTrackerModule, logErrorAdapter,
            notificationPermissionHelperModule, otpMergedListenerModule, otrMergedListenerModule,
            otrSocketFacadeModule, otrTransportConnectionModule, ownOpClearedViewModel,
            placesClientModule, platformDeeplinkManagerModule, priceAlertStoreModule,
            productsCartModule, productsModule, promoStoreModule, timeProviderModule,
            tokenExpiredHandlerModule, verificationMonitorModule
        )
    }
}
