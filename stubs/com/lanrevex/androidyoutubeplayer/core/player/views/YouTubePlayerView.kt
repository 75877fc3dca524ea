// Stand-in for the YouTube player library's view under the app's own package (the served library
// is not wired to the app's player types yet): a
// plain frame that streams nothing. initialize() hands the listeners a player that keeps the cued
// or loaded video and its play state and reports both to its listeners.
package com.lanrevex.androidyoutubeplayer.core.player.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.youtube.listeners.FullscreenListener
import app.youtube.listeners.PlayerInitListener
import app.youtube.listeners.YouTubePlayerListener
import app.youtube.player.PlayerState
import app.youtube.player.YouTubePlayer
import options.PlayerParameters

class YouTubePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Kept for the caller's choice; the stand-in starts only through initialize. */
    var enableAutomaticInitialization = true

    private var player: Player? = null
    private val readyListeners = mutableListOf<PlayerInitListener>()
    private val fullscreenListeners = mutableListOf<FullscreenListener>()

    /** Runs the listener with the player once initialize has made it, or at once if it has. */
    fun getYouTubePlayerWhenReady(listener: PlayerInitListener) {
        player?.let { listener.onInitialized(it) } ?: readyListeners.add(listener)
    }

    fun addFullscreenListener(listener: FullscreenListener): Boolean = fullscreenListeners.add(listener)

    fun initialize(listener: YouTubePlayerListener, parameters: PlayerParameters) {
        val ready = player ?: Player(autoplay = parameters["autoplay"] == 1).also { player = it }
        ready.addListener(listener)
        listener.onReady(ready)
        readyListeners.forEach { it.onInitialized(ready) }
        readyListeners.clear()
    }

    fun release() {
        player = null
        readyListeners.clear()
        fullscreenListeners.clear()
    }

    private class Player(private val autoplay: Boolean) : YouTubePlayer {
        private val listeners = linkedSetOf<YouTubePlayerListener>()
        private var videoId: String? = null

        private fun report(state: PlayerState) = listeners.toList().forEach { it.onStateChange(this, state) }

        override fun play() {
            if (videoId != null) report(PlayerState.PLAYING)
        }

        override fun pause() = report(PlayerState.PAUSED)

        override fun cueVideo(videoId: String, startSeconds: Float) {
            this.videoId = videoId
            listeners.toList().forEach { it.onVideoId(this, videoId) }
            report(PlayerState.VIDEO_CUED)
        }

        override fun loadVideo(videoId: String, startSeconds: Float) {
            cueVideo(videoId, startSeconds)
            if (autoplay) play()
        }

        override fun addListener(listener: YouTubePlayerListener) = listeners.add(listener)

        override fun removeListener(listener: YouTubePlayerListener) = listeners.remove(listener)
    }
}
