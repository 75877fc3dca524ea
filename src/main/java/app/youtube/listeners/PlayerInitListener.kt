package app.youtube.listeners

import app.youtube.player.YouTubePlayer

/**
 * Single-method interface, so a Kotlin lambda can be passed wherever this listener is expected.
 */
fun interface PlayerInitListener {
    /**
     * This method is invoked by the player the first time it's initialized.
     * After this point in time the [youTubePlayer] object is ready to handle API calls if necessary.
     */
    fun onInitialized(youTubePlayer: YouTubePlayer)
}
