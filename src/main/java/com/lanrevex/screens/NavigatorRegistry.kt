/*
 * Holds at most one menu-link navigator and one dialog-link navigator, each tagged with an owner
 * string. Registering replaces the current entry without a check. Unregistering clears the entry
 * only when the caller's tag matches, so a late unregister from an earlier owner cannot remove a
 * newer registration.
 */
package com.lanrevex.screens

class NavigatorRegistry {
    private var menuTag: String? = null
    var menuNavigator: MenuLinkNavigator? = null
        private set
    private var dialogTag: String? = null
    var dialogNavigator: DialogLinkNavigator? = null
        private set

    /**
     * A null navigator may be registered, which clears the navigator but still records the tag.
     */
    fun registerDialogNavigator(tag: String, navigator: DialogLinkNavigator?) {
        dialogTag = tag
        dialogNavigator = navigator
    }

    fun registerMenuNavigator(tag: String, navigator: MenuLinkNavigator?) {
        menuTag = tag
        menuNavigator = navigator
    }

    /**
     * For example, register "A", then register "B", then unregister "A": the tags differ, so B's
     * navigator stays.
     */
    fun unregisterDialogNavigator(tag: String) {
        if (this.dialogTag == tag) {
            this.dialogTag = null
            this.dialogNavigator = null
        }
    }

    fun unregisterMenuNavigator(tag: String) {
        if (menuTag == tag) {
            menuTag = null
            menuNavigator = null
        }
    }

    interface MenuLinkNavigator {
        fun canHandleMenuLink(menuLink: String): Boolean
        fun handleMenuLink(menuLink: String)
    }

    interface DialogLinkNavigator {
        fun handleDialogLink(dialogLink: String?): Boolean
    }
}
