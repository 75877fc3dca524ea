package com.lanrevex.featuremanager.providers.local

import featureflags2.FeatureFlag

/**
 * Flags for debug builds, switched from the debug menu.
 */
enum class DebugConfig(
    override val key: String,
    override val title: String,
    val explanation: String,
    override val defaultValue: Boolean = false,
) : FeatureFlag {
    DEBUG_FIREBASE_REMOTE_CONFIG(
        "debug_firebase_remote_config",
        "Use Firebase remote config",
        "Flags come from Firebase remote config in debug builds too; takes effect after a restart"
    ),
}
