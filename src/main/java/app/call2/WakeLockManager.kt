/*
 * Creates the timed wake locks used around a call: a proximity lock that turns the screen off
 * while an incoming call is up, and a full lock that wakes the device during an ongoing call. Each
 * acquire method returns the lock it made, and the caller must hand that same object to
 * releaseWakeLock.
 */
package app.call2

import android.annotation.SuppressLint
import android.content.Context
import android.os.PowerManager

@SuppressLint("InvalidWakeLockTag")
class WakeLockManager(context: Context) {

    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager

    fun acquireIncomingCallWakeLock(): PowerManager.WakeLock {
        val wakeLockFlags =
            PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK
        val wakeLock = powerManager.newWakeLock(
            wakeLockFlags,
            "com.example.app::IncomingCallWakeLock"
        )

        if (!wakeLock.isHeld) {
            wakeLock.acquire(60000L) // 1 minute timeout for incoming call
        }
        return wakeLock
    }

    fun acquireOngoingCallWakeLock(): PowerManager.WakeLock {
        val wakeLockFlags = PowerManager.FULL_WAKE_LOCK or
                PowerManager.ACQUIRE_CAUSES_WAKEUP or
                PowerManager.ON_AFTER_RELEASE

        val wakeLock = powerManager.newWakeLock(
            wakeLockFlags,
            "com.example.app::OngoingCallWakeLock"
        )

        if (!wakeLock.isHeld) {
            wakeLock.acquire(10 * 60 * 1000L) // 10 minutes maximum
        }
        return wakeLock
    }

    fun releaseWakeLock(wakeLock: PowerManager.WakeLock) {
        // Skips locks that were already released or that expired through their timeout.
        if (wakeLock.isHeld) {
            wakeLock.release()
        }
    }
}
