/*
 * Keeps feature flag overrides in SharedPreferences keyed by each flag's key; reads fall back to
 * the flag's default until updateFeatureFlag stores a value, and resetFeatureFlags clears them
 * all.
 */
package com.lanrevex.featuremanager.providers.local

import android.content.SharedPreferences

import com.lanrevex.featuremanager.providers.FeatureFlagProvider
import com.lanrevex.featuremanager.providers.UpdatableFeatureFlagProvider

import featureflags2.FeatureFlag
import featureflags2.allFlags

class LocalFeatureFlagProvider(
    private val preferences: SharedPreferences
) : FeatureFlagProvider, UpdatableFeatureFlagProvider {

    private val featureFlags: List<FeatureFlag> =
        allFlags.toList()

    override fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean {
        return preferences.getBoolean(
            featureFlag.key,
            featureFlag.defaultValue
        )
    }

    override fun canProvideFeatureFlagValue(featureFlag: FeatureFlag): Boolean {
        // True only for flags in allFlags that also have a stored value.
        return featureFlags.contains(featureFlag) && preferences.contains(featureFlag.key)
    }

    override fun resetFeatureFlags() {
        // Clears every key in these preferences, not just flag keys.
        preferences.edit().clear().apply()
    }

    override fun updateFeatureFlag(featureFlag: FeatureFlag, isEnabled: Boolean) {
        preferences.edit().putBoolean(featureFlag.key, isEnabled).apply()
    }
}
