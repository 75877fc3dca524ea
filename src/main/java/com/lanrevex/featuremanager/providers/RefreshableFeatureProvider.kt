package com.lanrevex.featuremanager.providers

/**
 * FirebaseFeatureProvider returns before the fetch finishes, so values change later.
 */
interface RefreshableFeatureProvider {
    /**
     * Refresh feature flags within the current session
     */
    fun refreshFeatures()
}
