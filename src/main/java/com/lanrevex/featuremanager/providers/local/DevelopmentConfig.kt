/*
 * Declares development feature flags as enum entries carrying a key, title and explanation, with
 * defaultValue false unless given, and finds an entry by its key.
 */
package com.lanrevex.featuremanager.providers.local

import featureflags2.FeatureFlag

enum class DevelopmentConfig(
    override val key: String,
    override val title: String,
    val explanation: String,
    override val defaultValue: Boolean = false,
) : FeatureFlag {
    MARKET_WATCH_COMPOSE_MIGRATION("dev_market_watch_compose_migration", "Enabled Market Watch on Compose", "Rewritten Market watch on Compose"),


    ;
    companion object {
        fun getOrNull(key: String): DevelopmentConfig? {
            // Yields null when no entry's key matches.
            return entries.find { it.key == key }
        }
    }
}
