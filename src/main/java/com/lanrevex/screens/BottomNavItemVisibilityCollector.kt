package com.lanrevex.screens

import app.resources2.ResourceIds

class BottomNavItemVisibilityCollector(private val activity: AppActivity) {
    suspend fun invokeWithBoolean(isVisible: Boolean) {
        // The menu must contain optionalMenuItem, because findItem returns null when the item is
        // absent.
        activity.binding.bottomNav.menu.findItem(ResourceIds.optionalMenuItem).isVisible = isVisible
    }
}
