package app.featureflags.di

import android.content.Context
import android.content.SharedPreferences
import com.lanrevex.featuremanager.providers.firebase.flags.FirebaseFeatureFlagProvider
import com.lanrevex.featuremanager.providers.local.LocalFeatureFlagProvider
import featureflags.FeatureFlagProviderModule
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * DI Module untuk Feature Flags dengan Koin
 */
internal val featureFlagsModule = module {
    // Created once when this module is defined. Every single below reuses this same instance.
    val providerModule = FeatureFlagProviderModule()

    // SharedPreferences untuk feature flags
    single<SharedPreferences>(qualifier = named("featureFlagsPrefs")) {
        // Needs a Context already registered in Koin. It is also bound to SharedPreferences, so an
        // unqualified lookup resolves this same instance.
        providerModule.getFeatureFlagPrefs(get<Context>())
    } bind SharedPreferences::class

    // Firebase Feature Flag Provider
    single<FirebaseFeatureFlagProvider> {
        providerModule.createFirebaseProvider()
    } bind FirebaseFeatureFlagProvider::class

    // Local Feature Flag Provider
    single<LocalFeatureFlagProvider> {
        providerModule.createLocalProvider(
            get(qualifier = named("featureFlagsPrefs"))
        )
    } bind LocalFeatureFlagProvider::class
}

/**
 * Extension function untuk mendapatkan module
 */
fun FeatureFlagProviderModule.getFeatureFlagsModule() = featureFlagsModule
