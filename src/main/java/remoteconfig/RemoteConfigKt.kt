/*
 * Adds Kotlin helpers for Firebase Remote Config: a remoteConfig property that returns the default
 * instance, and a function that builds settings from a builder lambda.
 */
package remoteconfig

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

val Firebase.remoteConfig: FirebaseRemoteConfig get() = FirebaseRemoteConfig.getInstance()

@Suppress("NOTHING_TO_INLINE")
inline fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings {
    val builder = FirebaseRemoteConfigSettings.Builder()
    // The caller's lambda configures the new builder before build() is called.
    builder.init()
    return builder.build()
}
