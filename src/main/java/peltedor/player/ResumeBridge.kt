/*
 * Exposes the player's resume() as a no-argument function value.
 */
package peltedor.player

internal class ResumeBridge(private val receiver: StoryPlayer) : () -> Unit {
    override fun invoke() = receiver.resume()
}
