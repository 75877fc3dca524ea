package utils

import app.prefs.UserPreferences

/** Ends the signed-in session on this device: the stored API token is dropped. */
object SessionCleaner {
    fun clear() {
        UserPreferences.setToken("")
    }
}
