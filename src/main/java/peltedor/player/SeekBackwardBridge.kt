/*
 * Exposes the player's onSeekBackward() as a no-argument function value.
 */
package peltedor.player

internal class SeekBackwardBridge(private val receiver: StoryPlayer) : () -> Unit {
    override fun invoke() = receiver.onSeekBackward()
}
