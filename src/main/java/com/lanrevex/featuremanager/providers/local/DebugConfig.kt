package com.lanrevex.featuremanager.providers.local

import featureflags2.FeatureFlag

/**
 * Flags for debug builds only; they are set locally, from the debug menu.
 */
enum class DebugConfig(
    override val key: String,
    override val title: String,
    val explanation: String,
    override val defaultValue: Boolean = false,
) : FeatureFlag {
    DEBUG_FIREBASE_REMOTE_CONFIG("debug_firebase_remote_config", "Debug Firebase remote config", "Takes effect after a restart"),
}
