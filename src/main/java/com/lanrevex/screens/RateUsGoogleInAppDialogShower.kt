/*
 * Shows the rate-us dialog, created with true, on the current activity, and does nothing without
 * an activity or fragment manager.
 */
package com.lanrevex.screens

import app.dialogs.RateUsDialog
import com.lanrevex.App

class RateUsGoogleInAppDialogShower {
    fun show() {
        val activity = App.currentActivity()
        if (activity != null) {
            val supportFragmentManager = activity.supportFragmentManager
            if (supportFragmentManager != null) {
                val isStateSaved = supportFragmentManager.isStateSaved
                // Committing a dialog fragment after onSaveInstanceState throws, so a saved state
                // skips the dialog entirely.
                if (!isStateSaved) {
                    RateUsDialog.newInstance(true).show(supportFragmentManager, "")
                }
            }
        }
    }
}
