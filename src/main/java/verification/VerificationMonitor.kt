/*
 * Polls the user profile in the background while verification is pending and, once it reports
 * verified, runs the registered callbacks on the main thread. start resets the callbacks to a
 * single success handler and launches the polling job only for a pending stored profile.
 * cancelMonitoring stops an active job and drops every callback.
 */
package verification

import app.di.DataManager
import app.prefs.UserPreferences
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import com.lanrevex.domain.auth.model.UserProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VerificationMonitor(val dataManager: DataManager) :
    CoroutineLauncher by DefaultCoroutineSupport() {
    companion object {}

    private var monitorJob: Job? = null
    /**
     * Becomes null when the stored profile is missing.
     */
    private var pendingFlag: Boolean? = false
    private val callbacks = mutableListOf<() -> Unit>()

    // Polls the user profile with a doubling delay while verification is pending,
    // then notifies the callbacks on the main thread once the profile is verified.
    private suspend fun monitor() {
        val profile = UserPreferences.userProfile
        pendingFlag = profile?.isPending
        if (pendingFlag != true) return

        var delay = 15000L
        var userProfile: UserProfile? = null

        while (true) {
            userProfile = dataManager.updateUserProfile()
            // A missing profile counts as still pending.
            pendingFlag = userProfile?.isPending != false
            if (pendingFlag == true) {
                kotlinx.coroutines.delay(delay)
                delay *= 2
            }
            // The sleeps run 15 s, 30 s, 60 s and so on up to 1920 s, after which the delay
            // reaches 3,840,000 ms and the loop ends even if the profile is still pending.
            if (pendingFlag == false || delay >= 3600000L) {
                break
            }
        }

        // A profile that stops pending without being verified runs no callbacks.
        if (userProfile?.isVerified == true) {
            withContext(Dispatchers.Main) {
                callbacks.forEach { cb -> launch { cb() } }
            }
        }
    }

    fun start(
        onSuccess: () -> Unit = {
            dataManager.updatePendingState(false)
            VerificationDocumentsPresenter.showErrorDialog()
        }
    ) {
        callbacks.clear()
        addCallback(onSuccess)
        val profile = UserPreferences.userProfile
        if (profile?.isPending == true) {
            monitorJob = launchIO { monitor() }
        }
    }

    fun addCallback(onSuccess: () -> Unit) {
        callbacks.add(onSuccess)
    }

    /**
     * Removal needs the same function instance that was added.
     */
    fun removeCallback(onSuccess: () -> Unit) {
        callbacks.remove(onSuccess)
    }

    fun cancelMonitoring() {
        monitorJob?.let { job ->
            if (job.isActive) {
                pendingFlag = dataManager.pending
                job.cancel()
            }
        }
        callbacks.clear()
    }
}
