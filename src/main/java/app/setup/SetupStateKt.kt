/*
 * Boolean checks on SetupState; only SetupNotCompleted can lock posts or show the banner.
 */
package app.setup

fun SetupState.isPostLocked(postIndex: Int): Boolean {
    // With the default count of 1, index 0 stays open and index 1 onward locks.
    return this is SetupState.SetupNotCompleted && postIndex >= countOfUnlockedPosts
}

fun SetupState.shouldShowSetupBanner(): Boolean {
    return this is SetupState.SetupNotCompleted && isSetupBannerVisible
}

fun SetupState.isSetupCompleted(): Boolean {
    return this is SetupState.SetupCompleted
}

fun SetupState.isCompleted(): Boolean {
    return this is SetupState.SetupCompleted
}
