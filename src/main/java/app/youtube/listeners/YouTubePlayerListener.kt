package app.youtube.listeners

import app.youtube.player.PlaybackRate
import app.youtube.player.PlayerError
import app.youtube.player.PlayerState
import app.youtube.player.VideoQuality
import app.youtube.player.YouTubePlayer

/**
 * Abstracts all YouTube player callbacks, to interact with the YouTubePlayer.
 */
interface YouTubePlayerListener {

    /**
     * Callback to be invoked if request to load the iFrame Player API fails.
     */
    fun onError(youTubePlayer: YouTubePlayer, error: PlayerError)

    /**
     * Callback to be invoked when the currently playing video changes.
     */
    fun onVideoId(
        youTubePlayer: YouTubePlayer,
        videoId: String
    )

    /**
     * Callback to be invoked when player state changes e.g. stopped, started.
     */
    fun onStateChange(
        youTubePlayer: YouTubePlayer,
        state: PlayerState
    )

    /**
     * Callback to be invoked as video plays to report its playback position, in seconds.
     */
    fun onCurrentSecond(
        youTubePlayer: YouTubePlayer,
        second: Float
    )

    /**
     * Callback to be invoked to report loaded fraction of the video
     */
    fun onVideoLoadedFraction(
        youTubePlayer: YouTubePlayer,
        loadedFraction: Float
    )

    /**
     * Callback to be invoked when a change occurs to the array of playback rates with which their player is available.
     */
    fun onApiChange(
        youTubePlayer: YouTubePlayer
    )

    /**
     * Callback to be invoked when the video’s length in seconds is determined or when the value changes.
     */
    fun onVideoDuration(
        youTubePlayer: YouTubePlayer,
        duration: Float
    )

    /**
     * Callback to be invoked when video's quality changes.
     */
    fun onPlaybackQualityChange(
        youTubePlayer: YouTubePlayer,
        playbackQuality: VideoQuality
    )

    /**
     * Callback to be invoked when video’s playback rate changes.
     */
    fun onPlaybackRateChange(
        youTubePlayer: YouTubePlayer,
        playbackRate: PlaybackRate
    )

    /**
     * Callback to be invoked when the player is ready to be used.
     */
    fun onReady(youTubePlayer: YouTubePlayer)
}
