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

    /** An emulator image: generic fingerprints, or the goldfish and ranchu emulator boards. */
    val isAndroidEmulator: Boolean
        get() = Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE == "goldfish" ||
            Build.HARDWARE == "ranchu"
}
