/*
 * Models setup progress as loading, completed or not completed; only the last carries banner and
 * post-limit data.
 */
package app.setup

sealed interface SetupState {
    object SetupLoading : SetupState
    object SetupCompleted : SetupState
    data class SetupNotCompleted(
        val isSetupBannerVisible: Boolean,
        val countOfUnlockedPosts: Int = 1,
        val maxPostsToDisplay: Int = 2
    ) : SetupState
}
