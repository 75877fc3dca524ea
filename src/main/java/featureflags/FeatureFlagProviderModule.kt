/*
 * Builds the feature-flag sources: a private SharedPreferences file named feature_flags_prefs, a
 * Firebase-backed provider, and a local provider. createLocalProvider needs the preferences that
 * getFeatureFlagPrefs returns.
 */
package featureflags

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.lanrevex.featuremanager.providers.firebase.flags.FirebaseFeatureFlagProvider
import com.lanrevex.featuremanager.providers.local.LocalFeatureFlagProvider

class FeatureFlagProviderModule {

    fun getFeatureFlagPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences("feature_flags_prefs", Context.MODE_PRIVATE)
    }

    fun createFirebaseProvider(): FirebaseFeatureFlagProvider {
        return FirebaseFeatureFlagProvider()
    }

    /**
     * Silences the lint check against calling code marked VisibleForTests from production code.
     */
    @SuppressLint("VisibleForTests")
    fun createLocalProvider(
        prefs: SharedPreferences,
    ): LocalFeatureFlagProvider {
        return LocalFeatureFlagProvider(prefs)
    }

    companion object
}
