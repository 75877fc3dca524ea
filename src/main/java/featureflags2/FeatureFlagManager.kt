/*
 * Resolves feature flag values from an ordered list of providers and falls back to each flag's
 * default. The list is empty until setDebugMode runs, and until then every lookup returns
 * defaultValue. Updates and resets always go to the local provider, even in release mode, where
 * lookups never consult it.
 */
package featureflags2

import android.annotation.SuppressLint
import com.lanrevex.featuremanager.providers.FeatureFlagProvider
import com.lanrevex.featuremanager.providers.firebase.flags.FirebaseFeatureFlagProvider
import com.lanrevex.featuremanager.providers.local.LocalFeatureFlagProvider
import feature.flags.MutableFeatureFlagProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@SuppressLint("VisibleForTests")
class FeatureFlagManager : MutableFeatureFlagProvider, KoinComponent {

    private val firebaseProvider: FirebaseFeatureFlagProvider by inject()

    private val localProvider: LocalFeatureFlagProvider by inject()

    private val providers = mutableListOf<FeatureFlagProvider>()

    // Providers are asked in insertion order, so local values win in debug builds.
    override fun setDebugMode(isDebug: Boolean) {
        // Clearing first stops repeated calls from stacking duplicate providers.
        providers.clear()
        if (isDebug) {
            providers.add(localProvider)
            providers.add(firebaseProvider)
        } else
            providers.add(firebaseProvider)
    }

    private val flags = allFlags

    override fun getFeatureFlags(): List<FeatureFlag> {
        return flags
    }

    override fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean {
        // The first provider able to supply the flag decides its value, and if none can,
        // defaultValue is used.
        return providers
            .find { it.canProvideFeatureFlagValue(featureFlag) }
            ?.isFeatureFlagEnabled(featureFlag)
            ?: featureFlag.defaultValue
    }

    override fun resetFeatureFlags() {
        localProvider.resetFeatureFlags()
    }

    override fun updateFeatureFlag(featureFlag: FeatureFlag, value: Boolean) {
        localProvider.updateFeatureFlag(featureFlag, value)
    }

}
