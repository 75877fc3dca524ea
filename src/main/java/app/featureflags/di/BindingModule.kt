package app.featureflags.di

import feature.flags.FeatureFlagProvider2 as FeatureFlagProvider
import feature.flags.FeatureValueProvider
import feature.flags.MutableFeatureFlagProvider
import featureflag.RemoteFeatureManager
import featureflags.AppProviders
import featureflags2.FeatureFlagManager
import org.koin.core.component.KoinComponent
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * DI Module untuk Binding RemoteFeatureManager ke FeatureValueProvider
 */
internal val bindingModule = module {
    // RemoteFeatureManager, juga terikat ke FeatureValueProvider dan KoinComponent
    single<RemoteFeatureManager> {
        // Lookups by FeatureValueProvider or KoinComponent return this same instance.
        RemoteFeatureManager()
    } binds arrayOf(FeatureValueProvider::class, KoinComponent::class)

    // FeatureFlagManager, juga terikat ke FeatureFlagProvider dan MutableFeatureFlagProvider
    single<FeatureFlagManager> {
        // One instance serves both FeatureFlagProvider and MutableFeatureFlagProvider lookups, so
        // changes made through the mutable type are visible to readers.
        FeatureFlagManager()
    } binds arrayOf(FeatureFlagProvider::class, MutableFeatureFlagProvider::class)
}

/**
 * Extension function untuk mendapatkan module
 */
fun AppProviders.getBindingModule() = bindingModule
