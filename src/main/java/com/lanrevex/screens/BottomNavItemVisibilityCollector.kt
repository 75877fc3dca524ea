package com.lanrevex.screens

import app.resources2.ResourceIds

class BottomNavItemVisibilityCollector(private val activity: AppActivity) {
    suspend fun invokeWithBoolean(isVisible: Boolean) {
        // The menu must contain the feed item, because findItem returns null when the item is
        // absent.
        activity.binding.bottomNavigation.menu.findItem(ResourceIds.bottom_feed).isVisible = isVisible
    }
}
