/*
 * Exposes Firebase.remoteConfig, returning FirebaseRemoteConfig.getInstance() on each access.
 */
package config

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
