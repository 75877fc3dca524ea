/*
 * Contract for boolean flag lookups, where canProvideFeatureFlagValue reports whether this
 * provider has a value for a flag before isFeatureFlagEnabled is asked.
 */
package com.lanrevex.featuremanager.providers

import featureflags2.FeatureFlag

interface FeatureFlagProvider {
    fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean

    fun canProvideFeatureFlagValue(featureFlag: FeatureFlag): Boolean
}
