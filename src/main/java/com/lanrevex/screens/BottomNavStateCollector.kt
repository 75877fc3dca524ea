/*
 * For each visibility state it is given, shows or hides the activity's bottom navigation bar.
 */
package com.lanrevex.screens

import android.util.Log
import android.view.View
import app.viewmodel.BarVisibility

class BottomNavStateCollector(private val activity: AppActivity) {
    suspend fun emit(state: BarVisibility) {
        val bottomNavigation = activity.binding.bottomNavigation

        when (state) {
            // GONE rather than INVISIBLE, so the hidden bar also gives up its layout space.
            BarVisibility.HIDDEN -> bottomNavigation.visibility = View.GONE
            BarVisibility.VISIBLE -> bottomNavigation.visibility = View.VISIBLE
            else -> Log.d("BottomNav", "Unknown bottom navigation state. Fix it!")
        }
    }
}
