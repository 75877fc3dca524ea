package playback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

import androidx.annotation.Nullable;

import androidx.media3.common.util.Log;

/**
 * A manager to keep the device awake during playback.
 *
 * <p>It uses a {@link PowerManager} to manage a {@link PowerManager.WakeLock}, which is held only
 * while both tracking and staying awake are enabled.
 *
 * <p>You need to hold the {@code android.permission.WAKE_LOCK} permission to use this class.
 */
public final class WakeLockManager {

    @Nullable public final PowerManager powerManager;

    @Nullable public PowerManager.WakeLock wakeLock;
    public boolean stayAwake;
    public boolean trackingEnabled;

    public WakeLockManager(Context context) {
        Context appContext = context.getApplicationContext();
        powerManager = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
    }

    /**
     * Sets whether to enable the acquiring and releasing of the {@link PowerManager.WakeLock} that
     * the manager maintains.
     *
     * @param enabled True to enable, false to disable (no wake lock is held whilst disabled).
     */
    public void setTrackingEnabled(boolean enabled) {
        trackingEnabled = enabled;
        updateWakeLock();
    }

    /**
     * Sets whether the {@link PowerManager.WakeLock} should be held.
     *
     * <p>Note that the actual wake lock acquisition also depends on the call to {@link
     * #setTrackingEnabled}.
     *
     * @param stayAwake Whether to keep the device awake.
     */
    public void setStayAwake(boolean stayAwake) {
        // The lock is created lazily, only the first time staying awake is requested. Enabling
        // tracking alone never creates it.
        if (stayAwake && wakeLock == null) {
            if (powerManager == null) {
                Log.w("WakeLockManager", "PowerManager is null, therefore not creating the WakeLock.");
                // Returns before stayAwake is stored, so the flag keeps its previous value and no
                // lock is held.
                return;
            }
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ExoPlayer:WakeLockManager");
            // Without reference counting, repeated acquire calls from updateWakeLock are undone by
            // a single release.
            wakeLock.setReferenceCounted(false);
        }

        this.stayAwake = stayAwake;
        updateWakeLock();
    }

    /**
     * Acquired with no timeout. The lock stays held until stayAwake or tracking is turned off.
     */
    @SuppressLint("WakelockTimeout")
    public final void updateWakeLock() {
        // With no lock, because staying awake was never requested or PowerManager is null, there
        // is nothing to hold or release.
        if (wakeLock == null) {
            return;
        }
        if (stayAwake && trackingEnabled) {
            wakeLock.acquire();
        } else {
            wakeLock.release();
        }
    }
}
