package app.chart7

import android.util.Log
import java.util.Date

object ServerClock {

    private var offsetMillis: Long = 0

    private var corrected = false

    private val startTime = Date().time

    private var lastServerTime: Long = 0

    @Synchronized
    fun setServerTime(time: Long) {
        if (!corrected) {
            // The offset is local time minus server time, so adding it converts a server time to
            // local.
            offsetMillis = Date().time - time
        }
        lastServerTime = time
    }

    // Freezes the current offset so later server times no longer change it
    @Synchronized
    fun logCorrectionOnce() {
        Log.d("CLOCK", "correction: $offsetMillis")
        corrected = true
    }

    @Synchronized
    fun toLocalTime(time: Long) = time + offsetMillis

    @Synchronized
    fun toSeconds(time: Long) = (time + offsetMillis) / 1000

    // Freezes the current offset so later server times no longer change it
    @Synchronized
    fun confirmCorrection() {
        Log.d("CLOCK", "correction: $offsetMillis")
        corrected = true
    }
}
