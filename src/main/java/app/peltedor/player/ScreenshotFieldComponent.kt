package app.peltedor.player

/**
 * The video's timer: while a player is set it reports the playback position and the duration, and
 * runs again 200 ms later.
 */
internal class ScreenshotFieldComponent(private val layer: StoryVideoView) : Runnable {
    override fun run() {
        val player = layer.player ?: return
        layer.onTimeUpdated(player.currentPosition, player.duration)
        layer.timerHandler.postDelayed(this, 200L)
    }
}
