/*
 * Drives one StoryVideoView from player events: the first rendered frame fades out the thumbnail,
 * state changes become ready, buffering and end-of-video calls, the first video size triggers a
 * relayout, and any playback error is reported as a load failure. Each state change is classified
 * against the view's playState, which is overwritten afterwards.
 */
package app.peltedor.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize

internal class PlayerListener(private val layer: StoryVideoView) : Player.Listener {

    /**
     * True after idle moved to buffering, so the next ready is treated as the first one.
     */
    private var awaitingReady = false

    override fun onRenderedFirstFrame() {
        // Fades over 200 ms; FadeOutListener then hides the thumbnail and resets its alpha to 1.
        layer.thumbnail.animate()
            .alpha(0f)
            .setDuration(200)
            .setListener(FadeOutListener(layer))
    }

    // Playback states: 1 = idle, 2 = buffering, 3 = ready, 4 = ended.
    // layer.playState holds the previously reported state.
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            3 -> {
                // Only idle to ready (directly or through startup buffering) reports readiness and
                // starts the timer; ready after later buffering just ends buffering.
                if (layer.playState == 1 || awaitingReady) {
                    awaitingReady = false
                    layer.onVideoReady(layer.player?.duration?.toInt() ?: StoryVideoView.INITIAL_VALUE)
                    layer.timerHandler.postDelayed(layer.timerRunnable, 200L)
                } else if (layer.playState == 2) {
                    layer.onBufferEnd()
                }
            }
            4 -> {
                // Ended: the timer runnable is cancelled and the spinner shown, then
                // onNextClicked(false) runs 2000 ms later.
                layer.timerHandler.removeCallbacks(layer.timerRunnable)
                layer.loadingIndicator.visibility = View.VISIBLE
                layer.postScreenHandler.postDelayed({
                    layer.onNextClicked(false)
                }, 2000L)
            }
            2 -> {
                if (layer.playState == 3) {
                    layer.onBufferStart()
                } else if (layer.playState == 1) {
                    awaitingReady = true
                }
            }
        }
        layer.playState = playbackState
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // Only the first reported size is stored and laid out; later size changes are ignored.
        if (layer.videoSize != null) {
            return
        }
        layer.videoSize = videoSize
        layer.videoView.requestLayout()
    }

    override fun onPlayerError(error: PlaybackException) {
        layer.onLayerLoadFail()
    }

    private class FadeOutListener(private val layer: StoryVideoView) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            layer.thumbnail.visibility = View.GONE
            layer.thumbnail.alpha = 1f
        }
    }
}
