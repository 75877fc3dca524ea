package app.youtube.listeners

import android.view.View

/**
 * The implementation receives the view to show full screen and a callback that leaves full screen
 * mode.
 */
interface FullscreenListener {

    /**
     * Callback for when the player enters full screen mode.
     * @param exitFullscreen callback to be invoked to exit the full screen mode
     */
    fun onFullscreenEnter(fullscreenView: View, exitFullscreen: () -> Unit)

    /**
     * Callback for when the player exits full screen mode.
     */
    fun onFullscreenExit()
}
