package app.youtube.listeners

import app.youtube.player.PlaybackRate
import app.youtube.player.PlayerError
import app.youtube.player.PlayerState
import app.youtube.player.VideoQuality
import app.youtube.player.YouTubePlayer

/**
 * A convenience abstract class of a [YouTubePlayerListener] implementation that does nothing when the callbacks are received.
 * Implementation of [YouTubePlayerListener] that does nothing when the callbacks are received.
 */
abstract class AbstractYouTubePlayerListener: YouTubePlayerListener {
    /**
     * This callback can be invoked 1 time: before the playback ever starts. Invoked with youTubePlayer value expected to be used for calls to the IFrame Player API.
     */
    override fun onReady(youTubePlayer: YouTubePlayer) {}

    /**
     * Callback to be invoked when the currently playing video changes.
     */
    override fun onVideoId(
        youTubePlayer: YouTubePlayer,
        videoId: String
    ) {}

    /**
     * Callback to be invoked when player state changes e.g. stopped, started.
     */
    override fun onStateChange(
        youTubePlayer: YouTubePlayer,
        state: PlayerState
    ){}

    /**
     * Callback to be invoked as video plays to report its playback position, in seconds.
     */
    override fun onCurrentSecond(
        youTubePlayer: YouTubePlayer,
        second: Float
    ) {}

    /**
     * Callback to be invoked to report loaded fraction of the video
     */
    override fun onVideoLoadedFraction(
        youTubePlayer: YouTubePlayer,
        loadedFraction: Float
    ) {}

    /**
     * Callback to be invoked when a change occurs to the array of playback rates with which their player is available.
     */
    override fun onApiChange(
        youTubePlayer: YouTubePlayer
    ) {}

    /**
     * Callback to be invoked when the video’s length in seconds is determined or when the value changes.
     */
    override fun onVideoDuration(
        youTubePlayer: YouTubePlayer,
        duration: Float
    ) {}

    /**
     * Callback to be invoked when video's quality changes.
     */
    override fun onPlaybackQualityChange(
        youTubePlayer: YouTubePlayer,
        playbackQuality: VideoQuality
    ) {}

    /**
     * Callback to be invoked when video’s playback rate changes.
     */
    override fun onPlaybackRateChange(
        youTubePlayer: YouTubePlayer,
        playbackRate: PlaybackRate
    ) {}

    /**
     * Callback to be invoked if request to load the iFrame Player API fails.
     */
    override fun onError(
        youTubePlayer: YouTubePlayer,
        error: PlayerError
    ) {}
}
