/*
 * Exposes the player's onSeekForward() as a no-argument function value.
 */
package peltedor.player

internal class SeekForwardBridge(private val receiver: StoryPlayer) : () -> Unit {
    override fun invoke() = receiver.onSeekForward()
}
