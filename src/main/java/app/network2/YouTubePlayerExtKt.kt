/*
 * Plays the video from startSeconds when canLoad is true, otherwise only cues it.
 */
package app.network2

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

fun YouTubePlayer.loadOrCueVideo(
        canLoad: Boolean,
        videoId: String,
        startSeconds: Float
) {
    if (canLoad) loadVideo(videoId, startSeconds) else cueVideo(videoId, startSeconds)
}
