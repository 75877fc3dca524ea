package app.util2

import android.os.Build

object EnvironmentCheck {

    /**
     * Are we running in Robolectric tests?
     */
    fun isRobolectric(): Boolean {
        // Only an exact match counts, so any other fingerprint returns false.
        return Build.FINGERPRINT == "robolectric"
    }
}
