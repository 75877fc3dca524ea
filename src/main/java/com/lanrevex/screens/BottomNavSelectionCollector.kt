/*
 * Checks the bottom navigation item that matches a tab.
 */
package com.lanrevex.screens

import app.viewmodel.Tab

class BottomNavSelectionCollector(private val activity: AppActivity) {
    suspend fun emit(tab: Tab) {
        // The menu position is the enum ordinal, so Tab order must match the menu's item order.
        activity.binding.bottomNavigation.menu
            .getItem(tab.ordinal)
            .isChecked = true
    }
}
