/*
 * Controls playback, cues or loads a video from a start time in seconds, and adds or removes
 * listeners with Boolean results.
 */
package app.youtube.player

import app.youtube.listeners.YouTubePlayerListener

interface YouTubePlayer {
    fun play()
    fun pause()
    fun cueVideo(videoId: String, startSeconds: Float)
    fun loadVideo(videoId: String, startSeconds: Float)
    fun addListener(listener: YouTubePlayerListener): Boolean
    fun removeListener(listener: YouTubePlayerListener): Boolean
}
