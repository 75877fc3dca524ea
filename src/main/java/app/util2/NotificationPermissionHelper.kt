package app.util2

import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

class NotificationPermissionHelper {
    private var permissionLauncher: ActivityResultLauncher<String>? = null

    /**
     * Registers while the activity is being created, since registering for an activity result
     * afterwards throws; a later call (a screen's view created on a started activity) keeps the
     * launcher registered then.
     */
    fun attach(context: FragmentActivity) {
        if (!context.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) registerLauncher(context)
    }

    private fun registerLauncher(context: FragmentActivity) {
        permissionLauncher = context.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            onPermissionResult(isGranted)
        }
    }

    private fun onPermissionResult(isGranted: Boolean) {
    }

    fun requestNotificationPermission(context: FragmentActivity) {
        if (ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_DENIED
        ) {
            // Without a prior attach the launcher is null and the request is silently skipped.
            permissionLauncher?.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
