/*
 * Shows the rate-us dialog, created with false, on the current activity, and does nothing when no
 * activity or fragment manager is available.
 */
package com.lanrevex.screens

import app.dialogs.RateUsDialog
import com.lanrevex.App

class RateUsDialogShower {
    fun show() {
        val activity = App.currentActivity()
        if (activity != null) {
            val supportFragmentManager = activity.supportFragmentManager
            if (supportFragmentManager != null) {
                val isStateSaved = supportFragmentManager.isStateSaved
                // Showing a dialog fragment after state is saved throws, so in that case the
                // dialog is dropped rather than queued.
                if (!isStateSaved) {
                    RateUsDialog.newInstance(false).show(supportFragmentManager, "")
                }
            }
        }
    }
}
