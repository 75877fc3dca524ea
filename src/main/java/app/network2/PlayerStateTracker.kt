/*
 * Records the last video id, playback second and play state, and remembers an HTML5 player error.
 * loadPendingVideo then restarts that video at the recorded second. A playing video goes through
 * loadOrCueVideo, which uses the canLoad flag toggled by allowLoad and blockLoad. A stopped video
 * is only cued.
 */
package app.network2

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

/**
 * Tracks player state and reloads the current video after an HTML5 player error.
 */
class PlayerStateTracker : AbstractYouTubePlayerListener() {
    private var isPlaying: Boolean = false
    private var videoId: String? = null
    private var pendingError: PlayerError? = null
    private var startSeconds = 0f
    private var canLoad = false

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
        // Other error types are ignored and do not overwrite an error already pending.
        if (error === PlayerError.HTML_5_PLAYER) {
            pendingError = error
        }
    }

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
        this.videoId = videoId
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
        // States other than ENDED, PAUSED and PLAYING, such as buffering, keep the previous value.
        isPlaying = when (state) {
            PlayerState.ENDED,
            PlayerState.PAUSED -> false

            PlayerState.PLAYING -> true
            else -> isPlaying
        }
    }

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        startSeconds = second
    }

    fun allowLoad() {
        canLoad = true
    }

    fun blockLoad() {
        canLoad = false
    }

    fun loadPendingVideo(youTubePlayer: YouTubePlayer) {
        // Without a recorded video id, it returns early and any pending error is kept.
        val videoId = videoId ?: return
        // When playing, a false canLoad still only cues the video.
        if (isPlaying && pendingError === PlayerError.HTML_5_PLAYER) {
            youTubePlayer.loadOrCueVideo(canLoad, videoId, startSeconds)
        } else if (!isPlaying && pendingError === PlayerError.HTML_5_PLAYER) {
            youTubePlayer.cueVideo(videoId, startSeconds)
        }
        // The error is cleared after either branch, so one error causes at most one reload.
        pendingError = null
    }
}
