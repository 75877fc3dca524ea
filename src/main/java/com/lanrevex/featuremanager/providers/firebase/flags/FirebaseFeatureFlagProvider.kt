/*
 * Serves feature flags of the RemoteConfigFlag enum from Firebase Remote Config and refreshes them
 * on request. canProvideFeatureFlagValue decides which flags this provider answers for.
 * isFeatureFlagEnabled then reads the Boolean stored under the flag's key. refreshFeatureFlags
 * fetches and activates new values asynchronously, so reads made before it completes see the
 * values that were active earlier.
 */
package com.lanrevex.featuremanager.providers.firebase.flags

import android.util.Log
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.lanrevex.featuremanager.providers.FeatureFlagProvider
import com.lanrevex.featuremanager.providers.RefreshableFeatureFlagProvider
import featureflags2.FeatureFlag

/**
 * A feature flag provider that gets flags from Firebase
 *
 * Based on a key in which a flag is served from Firebase remote config
 */
class FirebaseFeatureFlagProvider: FeatureFlagProvider, RefreshableFeatureFlagProvider {

    companion object {
        const val FIREBASE_FEATURE_PROVIDER = "FirebaseFeatureProv"
    }

    /**
     * Snapshot of every enum entry, taken once per provider instance and checked on each query.
     */
    private val features: Array<RemoteConfigFlag> = RemoteConfigFlag.entries.toTypedArray()

    /**
     * Created on first access, so Firebase is only reached when a flag is read or refreshed.
     */
    private val remoteConfig: FirebaseRemoteConfig by lazy {
        Firebase.remoteConfig
    }

    /**
     * The type check makes flags of any other FeatureFlag type return false before membership is
     * tested.
     */
    override fun canProvideFeatureFlagValue(featureFlag: FeatureFlag): Boolean = featureFlag is RemoteConfigFlag && featureFlag in features

    /**
     * Reads the key directly, without consulting canProvideFeatureFlagValue.
     */
    override fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean = remoteConfig.getBoolean(featureFlag.key)

    override fun refreshFeatureFlags() {
        // Returns at once; only a successful task is logged.
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Log.i(FIREBASE_FEATURE_PROVIDER, "successfully fetched and assigned values from remote configs")
            }
        }
    }
}
