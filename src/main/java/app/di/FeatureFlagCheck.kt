package app.di

import com.lanrevex.featuremanager.providers.firebase.flags.RemoteConfigFlag

/**
 * getConfig() is called on every invocation. Nothing here caches the flag result.
 */
internal val FeatureFlagCheck: () -> Boolean = { DiModule.getConfig().isFeatureFlagEnabled(RemoteConfigFlag.OKHHTP_SSL_CRASH_FIX) }
