/*
 * Joins the remote config, debug and development config flag entries into one list, in that order.
 */
package featureflags2

import com.lanrevex.featuremanager.providers.firebase.flags.RemoteConfigFlag
import com.lanrevex.featuremanager.providers.local.DebugConfig
import com.lanrevex.featuremanager.providers.local.DevelopmentConfig

val allFlags: List<FeatureFlag> = RemoteConfigFlag.entries +
        DebugConfig.entries +
        DevelopmentConfig.entries
