package app.di

import com.lanrevex.featuremanager.providers.firebase.flags.RemoteConfigFlag

/**
 * resolveConfig is read on every invocation. Nothing here caches the flag result.
 */
internal val FeatureFlagCheck: () -> Boolean = { DiModule.resolveConfig.isFeatureFlagEnabled(RemoteConfigFlag.OKHHTP_SSL_CRASH_FIX) }
