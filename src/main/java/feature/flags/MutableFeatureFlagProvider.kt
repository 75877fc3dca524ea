/*
 * Extends the read-only flag contract with per-flag updates, a debug-mode switch and a reset.
 */
package feature.flags

import featureflags2.FeatureFlag

interface MutableFeatureFlagProvider : FeatureFlagProvider2 {
    fun updateFeatureFlag(featureFlag: FeatureFlag, value: Boolean)
    fun setDebugMode(isDebug: Boolean)
    fun resetFeatureFlags()
}
