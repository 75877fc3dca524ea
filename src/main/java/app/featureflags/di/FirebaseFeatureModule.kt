package app.featureflags.di

import com.lanrevex.featuremanager.providers.firebase.features.FirebaseFeatureProvider
import featureflags.FirebaseFeatureProviderFactory
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * DI Module untuk Firebase Feature Provider dengan Koin
 */
internal val firebaseFeatureModule = module {
    // Created once when the module is defined and shared by the single below.
    val providerFactory = FirebaseFeatureProviderFactory()

    // Firebase Feature Provider
    single<FirebaseFeatureProvider> {
        // Runs on the first lookup only. Later lookups get that same provider.
        providerFactory.createFeatureProvider()
    } bind FirebaseFeatureProvider::class
}

/**
 * Extension function untuk mendapatkan module
 */
fun FirebaseFeatureProviderFactory.getFirebaseFeatureModule() = firebaseFeatureModule
