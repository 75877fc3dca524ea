/*
 * Checks Google Play for a newer build and drives the in-app update flow for an AppActivity.
 * requestForUpdates stores a new AppUpdateManager in the activity's appUpdateManager. From the
 * update info it either forces an IMMEDIATE update, starts a throttled FLEXIBLE one, or offers a
 * restart for a build already downloaded. A file-level slot keeps one install-state listener
 * registered across calls. onInstallStateUpdated shows the restart prompt, and onActivityResult
 * reads the results for the request codes given to startUpdateFlowForResult.
 */
package app.viewmodel

import android.app.Activity
import android.util.Log
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.lanrevex.App
import com.lanrevex.screens.AppActivity
import app.util2.AppConfig2
import app.util2.ToastDuration
import app.util2.showSnapMessage
import java.util.Date
import app.prefs.UpdateInfo
import app.prefs.UserPreferences
import resources.R
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Holds at most one manager/listener pair for the whole process, not per activity, and is cleared
 * when its listener is released.
 */
private var registeredUpdateListener: Pair<AppUpdateManager, InstallStateUpdatedListener>? = null

private fun AppActivity.trackUpdateListener(manager: AppUpdateManager, listener: InstallStateUpdatedListener) {
    // The previous listener is unregistered before the slot is replaced, so repeated update checks
    // never leave two listeners reacting to the same download.
    registeredUpdateListener?.let { (oldManager, oldListener) -> oldManager.unregisterListener(oldListener) }
    registeredUpdateListener = manager to listener
    // Released with the activity too, so a destroyed activity is not held until the next check.
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            manager.unregisterListener(listener)
            // The identity check stops an older activity's destruction from clearing a newer
            // listener that a later call tracked.
            if (registeredUpdateListener?.second === listener) registeredUpdateListener = null
        }
    })
}

fun AppActivity.requestForUpdates() {
    val manager = AppUpdateManagerFactory.create(applicationContext)
    appUpdateManager = manager

    // One listener instance, so the same object is passed to both unregisterListener and registerListener.
    val listener = object : InstallStateUpdatedListener {
        override fun onStateUpdate(state: InstallState) {
            onInstallStateUpdated(state)
            // The state is forwarded before unregistering, so the DOWNLOADED event still reaches
            // onInstallStateUpdated and shows the restart prompt. After that, this listener
            // receives no more states.
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                manager.unregisterListener(this)
                if (registeredUpdateListener?.second === this) registeredUpdateListener = null
            }
        }
    }

    appUpdateManager
        .appUpdateInfo
        .addOnSuccessListener {
            fun handleUpdateInfo(info: AppUpdateInfo) {
                appUpdateManager.unregisterListener(listener)
                Log.d("PlayMarketUpdate", "Update availability status: ${info.updateAvailability()}")
                when (info.updateAvailability()) {
                    UpdateAvailability.UPDATE_AVAILABLE -> {
                        trackUpdateListener(manager, listener)
                        manager.registerListener(listener)
                        // If the current apiVersion fails the check against 314, the user gets the
                        // blocking IMMEDIATE flow. Otherwise the optional FLEXIBLE flow is used.
                        val isVersionSupported = App.isVersionSupported(AppConfig2.apiVersion, 314)
                        if (!isVersionSupported) {
                            Log.d("PlayMarketUpdate", "Immediate update start")
                            appUpdateManager.startUpdateFlowForResult(
                                info,
                                AppUpdateType.IMMEDIATE,
                                this@requestForUpdates,
                                AppConfig2.oauthStepCode,
                            )
                        } else {
                            // The flexible prompt is throttled through canceledUpdates. It shows
                            // only when isDue accepts the offered version code. The record is
                            // rewritten with that version and the current time before the flow
                            // starts, so the next check sees this showing.
                            if (UserPreferences.canceledUpdates.isDue(info.availableVersionCode())) {
                                Log.d("PlayMarketUpdate", "Starting flexible update")
                                UserPreferences.canceledUpdates =
                                    UpdateInfo(
                                        lastVersion = info.availableVersionCode(),
                                        lastShowAt = Date(),
                                    )
                                appUpdateManager.startUpdateFlowForResult(
                                    info,
                                    AppUpdateType.FLEXIBLE,
                                    this@requestForUpdates,
                                    AppConfig2.oauthDoneCode,
                                )
                            } else {
                                Log.d("PlayMarketUpdate", "Too early to show in flexible inapp again")
                            }
                        }
                    }
                    else -> {
                        Log.d("PlayMarketUpdate", "No Update available to download")
                        // Reached when no new update is offered but an earlier downloaded build is
                        // still waiting. The prompt stays until the user acts on it, and
                        // completeUpdate installs that build.
                        if (info.installStatus() == InstallStatus.DOWNLOADED) {
                            Log.d("PlayMarketUpdate", "Update was downloaded but not installed yet")
                            val msg = resources.getString(R.string.app_update_reason_maintenance)
                            val btnMsg = resources.getString(R.string.cmn_restart)
                            showSnapMessage(
                                msg,
                                btnMsg,
                                ToastDuration.INDEFINITE,
                                {
                                    appUpdateManager.completeUpdate()
                                },
                            )
                        }
                    }
                }
            }

            handleUpdateInfo(it)
        }
}

/**
 * Only DOWNLOADED is handled; every other status is ignored. The restart button calls
 * completeUpdate on the manager stored in the activity.
 */
fun AppActivity.onInstallStateUpdated(state: InstallState) {
    when (state.installStatus()) {
        InstallStatus.DOWNLOADED -> {
            val msg = resources.getString(R.string.app_update_reason_maintenance)
            val btnMsg = resources.getString(R.string.cmn_restart)
            showSnapMessage(
                msg,
                btnMsg,
                ToastDuration.INDEFINITE,
                {
                    appUpdateManager.completeUpdate()
                },
            )
        }
        else -> {}
    }
}

/**
 * The request codes match those given to startUpdateFlowForResult. A canceled or failed IMMEDIATE
 * flow finishes the activity. A failed FLEXIBLE flow is only logged, and the app keeps running.
 */
fun AppActivity.onActivityResult(
    requestCode: Int,
    resultCode: Int,
) {
    when (requestCode) {
        AppConfig2.oauthStepCode -> {
            if (resultCode != Activity.RESULT_OK) {
                Log.e("PlayMarketUpdate", "Immediate update flow failed or canceled! Result code: $resultCode. Restarting")
                finish()
            } else {
                Log.e("PlayMarketUpdate", "Immediate update was finished successfully")
            }
        }
        AppConfig2.oauthDoneCode ->
            if (resultCode != Activity.RESULT_OK) {
                Log.e("PlayMarketUpdate", "Flexible update flow failed or canceled! Result code: $resultCode.")
            } else {
                Log.e("PlayMarketUpdate", "Flexible update was finished successfully")
            }
    }
}
