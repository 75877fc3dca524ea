/*
 * Stores a setup status in the language property of SessionStore and parses the stored string back
 * into a constant when loading.
 */
package app.feed3

import app.core.SessionStore

enum class SetupStatus(val value: String?) {

    SETUP("setup"),
    STUB("stub"),

    NONE(null),

    STUB_SUBSCRIBED("stub_subscribed");

    fun saveToPreferences(preferences: SessionStore) {
        val oldValue = loadFrom(preferences)
        // A stored STUB_SUBSCRIBED is never downgraded to STUB. Every other transition is saved,
        // including NONE, which writes null.
        if (oldValue == STUB_SUBSCRIBED && this == STUB) {
            // Skip this value
            return
        }
        preferences.language = value
    }

    companion object {
        fun loadFrom(preferences: SessionStore): SetupStatus {
            return fromValue(preferences.language)
        }

        fun fromValue(string: String?): SetupStatus {
            // Input is trimmed and lowercased, so " Setup " gives SETUP. Null matches NONE, whose
            // value is null, and any string that matches nothing also gives NONE.
            val value = string?.trim()?.lowercase()
            return SetupStatus.entries.firstOrNull { it.value == value } ?: NONE
        }
    }

}
