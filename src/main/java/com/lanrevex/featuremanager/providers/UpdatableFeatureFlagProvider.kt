package com.lanrevex.featuremanager.providers

import featureflags2.FeatureFlag

/**
 * Local overrides only; resetFeatureFlags returns every flag to the provider's defaults, not just
 * one.
 */
interface UpdatableFeatureFlagProvider {
    /**
     * Update the local value of a feature flag
     *
     * @param featureFlag [FeatureFlag] to be updated
     * @param isEnabled Boolean value to be set for the provided feature flag
     */
    fun updateFeatureFlag(featureFlag: FeatureFlag, isEnabled: Boolean)

    /**
     * Reset all feature flags to their defaults set within the provider
     */
    fun resetFeatureFlags()
}
