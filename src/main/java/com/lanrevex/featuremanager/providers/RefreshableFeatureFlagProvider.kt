package com.lanrevex.featuremanager.providers

/**
 * Separate from RefreshableFeatureProvider; implementing one does not satisfy the other.
 */
interface RefreshableFeatureFlagProvider {
    /**
     * Refresh feature flags within the current session
     */
    fun refreshFeatureFlags()
}
