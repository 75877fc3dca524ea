/*
 * Read-only contract for checking single boolean feature flags and listing them.
 */
package feature.flags

import featureflags2.FeatureFlag

interface FeatureFlagProvider2 {
    fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean
    fun getFeatureFlags(): List<FeatureFlag>
}
