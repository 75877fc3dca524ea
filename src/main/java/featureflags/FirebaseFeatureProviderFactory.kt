/*
 * Creates a Firebase Remote Config feature provider from the default Remote Config instance and
 * the known RemoteConfigFeature objects.
 */
package featureflags

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.lanrevex.featuremanager.providers.firebase.features.FirebaseFeatureProvider
import com.lanrevex.featuremanager.providers.firebase.features.RemoteConfigFeature

class FirebaseFeatureProviderFactory {

    fun createFeatureProvider(): FirebaseFeatureProvider {
        val remoteConfig = Firebase.remoteConfig
        val remoteConfigFeatures =
            RemoteConfigFeature::class.sealedSubclasses.mapNotNull { it.objectInstance }
        return FirebaseFeatureProvider(remoteConfig, remoteConfigFeatures)
    }
}
